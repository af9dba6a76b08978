/*
 * Gathers the H5 share addresses and the query keys used with them. Each share URL and page path
 * ends in an open "=", so callers append the bare id straight after it. The booking URL already
 * carries a query, so extra parameters are added to it rather than replacing it.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao

/**
 * 将h5地址统一写到这里
 */

const val PARAM_TYPE = "type"
/**
 * This key and those down to PARAM_PHONE, plus PARAM_COACH_ID, are the query names openBookingPage
 * adds to BOOKING_SHARE_URL.
 */
const val PARAM_MY_BOOK = "myBook"
const val PARAM_COACH_NAME = "coachName"
const val PARAM_CALLALIN_ID = "callalinId"
const val PARAM_PHONE = "phone"

const val PARAM_STUDENT_NAME = "studentName"
const val PARAM_CITY_CODE = "cityCode"

// 小程序id
const val MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID"

/**
 * Both paths end at "Id=", so a caller gets a full path by concatenating the numeric id, for
 * example "...?coachId=" + 12.
 */
const val JIAXIAO_PAGE_PATH = "pages/dejiaxiao/dejiaxiao?jiaxiaoId="
const val COACH_PAGE_PATH = "pages/decoach/decoach?coachId="

// 预约分享url
const val BOOKING_SHARE_URL = "http://share.example/activity/make-booking?shareProduct=product&shareKey=make-booking&placeKey=make-booking"
// 驾校分享url
const val JIAXIAO_SHARE_URL = "http://share.example/activity/jxxqfx/?shareProduct=product&shareKey=jxxqfx&placeKey=jxxqfx&"+PARAM_JIAXIAO_ID+"="
// 教练分享url
const val COACH_SHARE_URL = "http://share.example/activity/jlxqfx/?shareProduct=product&shareKey=jlxqfx&placeKey=jlxqfx&"+PARAM_COACH_ID+"="

// 驾校id
const val PARAM_JIAXIAO_ID = "jiaxiaoId"
// 教练id
const val PARAM_COACH_ID = "coachId"
