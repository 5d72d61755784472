package host

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.quanomex.valueclubcard.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmokeTest {
    @Test
    fun resources() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertEquals("Value Club", app.getString(R.string.app_name))
        val v = android.view.LayoutInflater.from(app).inflate(com.google.android.material.R.layout.mtrl_calendar_day, null)
    }
}
