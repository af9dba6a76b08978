/*
 * Shows a school bus route map screen and feeds it the phone's compass heading. The companion
 * starters open the screen only for a logged-in user, optionally passing a bus line object or a
 * selected line id. onCreate builds a SchoolBusView and sets up the window. If there is no user it
 * finishes; otherwise it creates the presenter and binds a bus line, taken from the intent or from
 * a last-trip request, then registers the sensors. The sensor listener writes the heading into the
 * presenter, and the pause, resume, destroy and back events are passed to the map view and the
 * presenter.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity

import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.view.WindowManager

import cn.callalin.android.core.config.CallalinActivity
import cn.callalin.android.mars.coach.business.microschool.coach.http.SchoolBusApi
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.dialog.CommonAlertDialog
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.BusLineInFlight
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.presenter.SchoolBusPresenter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.SchoolBusView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.core.kt.runWithErrorCallback

class SchoolBusMapActivity : CallalinActivity() {
    /**
     * Created on first use by findViewCached; maps view ids to the views found for them.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var view: SchoolBusView? = null
    private var presenter: SchoolBusPresenter? = null
    private var sensorManager: SensorManager? = null
    /**
     * Keeps the latest accelerometer and magnetic readings and turns each new pair into a heading.
     * Nothing is written until both sensors have reported at least once.
     */
    private val listener = object : SensorEventListener {
        private var gravity: FloatArray? = null
        fun getGravity(): FloatArray? {
            return gravity
        }

        fun setGravity(value: FloatArray?) {
            gravity = value
        }

        private var geomagnetic: FloatArray? = null
        fun getGeomagnetic(): FloatArray? {
            return geomagnetic
        }

        fun setGeomagnetic(value: FloatArray?) {
            geomagnetic = value
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }

        override fun onSensorChanged(event: SensorEvent?) {
            if (event == null) return

            if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                // The values are copied, so the stored reading does not depend on the event object
                // after this call returns.
                gravity = event.values.clone()
            }

            if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
                geomagnetic = event.values.clone()
            }

            // Stops here until both readings exist, so the first events from only one sensor
            // produce no heading.
            val currentGravity = gravity ?: return
            val currentGeomagnetic = geomagnetic ?: return

            val rotationMatrix = FloatArray(9)
            // getRotationMatrix returns false when the two readings cannot give a rotation. The
            // second array is the inclination matrix, which is not used.
            if (SensorManager.getRotationMatrix(rotationMatrix, FloatArray(9), currentGravity, currentGeomagnetic)) {
                val orientation = FloatArray(3)
                SensorManager.getOrientation(rotationMatrix, orientation)
                // orientation[0] is the azimuth in radians, from -π to π, so this gives degrees
                // from -180 to 180.
                val azimuth = Math.toDegrees(orientation[0].toDouble()).toFloat()
                // Normalize the azimuth to [0, 360)
                presenter?.let {
                    // Negative headings are shifted into range: -90 becomes 270, while 45 stays
                    // 45. The result is in [0, 360).
                    presenter?.senserDirection = (if (azimuth < 0) azimuth + 360 else azimuth) % 360
                }
            }
        }
    }

    companion object {
        private val TAG: String = SchoolBusMapActivity::class.java.simpleName

        /**
         * Intent key for a Long line id; read with -1 as the default when it is missing.
         */
        const val EXTRA_SELECTED_BUSLINE_ID = "selected_busline_id"
        /**
         * Intent key for a Serializable BusLineInFlight; when present it takes priority over the
         * line id.
         */
        const val EXTRA_BUSLINE = "busline"

        @JvmStatic
        fun startWithBusLine(context: Context, busLineInFlight: BusLineInFlight) {
            val marsUserManager: MarsUserManager = MarsUserManager.getInstance()
            if (!marsUserManager.isLoggedIn) {
                MarsUserManager.getInstance().login()
                return
            }

            if (busLineInFlight.code == 2) {
                Logger.e(TAG, "当前行程已在另外一个设备开启:" + busLineInFlight.tripId)
            }
            val intent = Intent(context, SchoolBusMapActivity::class.java)
            intent.putExtra(EXTRA_BUSLINE, busLineInFlight)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithSelectedId(context: Context, extraSelectedBuslineId: Long) {
            val marsUserManager = MarsUserManager.getInstance()
            if (!marsUserManager.isLoggedIn) {
                MarsUserManager.getInstance().login()
                return
            }
            val intent = Intent(context, SchoolBusMapActivity::class.java)
            intent.putExtra(EXTRA_SELECTED_BUSLINE_ID, extraSelectedBuslineId)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context) {
            val marsUserManager = MarsUserManager.getInstance()
            if (!marsUserManager.isLoggedIn) {
                MarsUserManager.getInstance().login()
                return
            }
            val intent = Intent(context, SchoolBusMapActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * The presenter exists only when view was built, so every later presenter call is null-safe. A
     * bus line in the intent is bound directly; otherwise the server is asked.
     */
    private fun initBusLine() {
        val busLineInFlight = intent.getSerializableExtra(EXTRA_BUSLINE) as BusLineInFlight?
        val extraId = intent.getLongExtra(EXTRA_SELECTED_BUSLINE_ID, -1)
        view?.let {
            presenter = SchoolBusPresenter(it, this)
        }

        if (busLineInFlight != null) {
            presenter?.bind(busLineInFlight)
        } else {
            checkCurrentBusLine(extraId)
        }
    }

    private fun registerSensors() {
        // Both sensors report to the same listener at the game rate. The listener tells their
        // events apart by sensor type.
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensorManager?.let {
            val magneticSensor = it.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
            val accelerometer = it.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            it.registerListener(listener, magneticSensor, SensorManager.SENSOR_DELAY_GAME)
            it.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    /**
     * Fetches the last trip. Code 1 binds that trip. Code 2 shows a dialog that cannot be
     * cancelled, and its button closes the screen. Any other code hands over the pending id and
     * then binds null. A failed request also binds null.
     */
    private fun checkCurrentBusLine(extraId: Long) {
        runWithErrorCallback(context = this, task = { SchoolBusApi().lastTrip }, success = { bl: BusLineInFlight ->
            if (bl.code == 1) {
                val presenter = presenter
                if (presenter != null) {
                    presenter.bind(bl)
                }
                return@runWithErrorCallback
            }

            if (bl.code == 2) {
                val dialog = CommonAlertDialog()
                // Uses the server's comment as the dialog text when it is not empty, and a fixed
                // message otherwise.
                val content: SpannableString = if (StringUtils.isNotEmpty(bl.comment)) {
                    SpannableString(bl.comment)
                } else {
                    SpannableString("班车路线功能已被占用!")
                }
                dialog.setTitle("提示")
                dialog.setContent(content)
                dialog.setCancelable(false)
                dialog.setDoneButton("确定", { _ ->
                    dialog.dismiss()
                    this.finish()
                })
                dialog.showDialog()
                return@runWithErrorCallback
            }

            val presenter = presenter
            if (presenter != null) {
                // The pending id is set before bind(null), so it is already in place while binding
                // runs.
                presenter.setPendingLineId(extraId)
            }
            val currentPresenter = this.presenter
            if (currentPresenter != null) {
                currentPresenter.bind(null)
            }
        }, error = { i: Int, e: String? ->
            val presenter = presenter
            if (presenter != null) {
                presenter.bind(null)
            }
        })
    }

    override fun getStatName(): String {
        return "班车路线"
    }

    override fun onBackPressed() {
        // The presenter can consume the back press by returning true; otherwise the normal back
        // handling runs.
        if (presenter?.onBackPressed() == true) {
            return
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view = SchoolBusView.Companion.newInstance(this)
        // setNavigationBarColor exists only from API 21 (Lollipop).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) window.setNavigationBarColor(Color.WHITE)
        setContentView(view)
        // Adds the fullscreen and stable layout flags to the existing ones, so content is laid out
        // under the status bar with stable insets.
        window.decorView.setSystemUiVisibility(window.decorView.getSystemUiVisibility() or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        // Keeps the screen on while this screen is in the window.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val marsUserManager = MarsUserManager.getInstance()
        // This checks getMarsUser() instead of isLoggedIn, as the starters do. On the null path
        // the screen finishes without a presenter or sensor manager.
        if (marsUserManager.getMarsUser() == null) {
            ToastUtils.showToast("请先登录")
            MarsUserManager.getInstance().login()
            finish()
        } else {
            initBusLine()
            registerSensors()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // presenter and sensorManager are still null if onCreate took the login path, hence the
        // null checks.
        val currentPresenter = presenter
        if (currentPresenter != null) {
            currentPresenter.onDestroy()
        }
        sensorManager?.unregisterListener(listener)
    }

    override fun onPause() {
        super.onPause()
        // The map view needs the activity's pause and resume forwarded to it, together with the
        // presenter.
        view?.let {
            it.mapView?.onPause()
        }
        presenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        view?.let {
            it.mapView?.onResume()
        }
        presenter?.onResume()
    }

    /**
     * A stored null counts as a miss, so an id with no matching view is searched for again on
     * every call.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) viewCache = HashMap<Int, View?>()
        val cache = viewCache
        var view = cache?.get(id)

        if (view == null) {
            view = findViewById<View>(id)
            cache?.put(id, view)
        }
        return view
    }

    /**
     * Empties the cache so the next lookups search the view tree again.
     */
    fun clearViewCache() {
        viewCache?.let {
            viewCache?.clear()
        }
    }
}
