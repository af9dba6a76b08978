/*
 * String constants shared by the jiaxiao screens: parameter keys, a mini-program id, page path
 * prefixes ending in "=" so an id can be appended, and a booking share URL.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao

const val MY_BOOK = "myBook"

const val COACH_NAME = "coachName"

const val CALLALIN_ID = "callalinId"

const val MINI_APP_ID = "YOUR_MINI_PROGRAM_ID"
const val JIAXIAO_PAGE_PATH = "pages/dejiaxiao/dejiaxiao?jiaxiaoId="
const val COACH_PAGE_PATH = "pages/decoach/decoach?coachId="
const val BOOKING_SHARE_URL = "https://share.example/activity/demo-app-make-booking?shareProduct=demo-app&shareKey=demo-app-make-booking&placeKey=demo-app-make-booking"

const val PARAM_TYPE = "type"

const val COACH_ID = "coachId"
const val PHONE = "phone"
