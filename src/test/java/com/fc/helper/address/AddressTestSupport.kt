package com.fc.helper.address

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.fc.helper.AppTestSupport
import com.fc.helper.R
import com.fc.helper.ui.home.MainActivity
import com.fc.helper.ui.otherlive.ProductPushStreamActivity
import com.fc.helper.ui.otherlive.list.OtherLiveAdapter
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Opens the push tab's screens from home as the user does. */
abstract class AddressTestSupport : AppTestSupport() {

    @Before
    fun setUp() {
        // Location permissions are granted up front, so screens that read the position get no
        // denial.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /** Home -> [tile]: the started intent. */
    fun tile(tile: Int, account: String = "admin"): Intent {
        // The session is stored before home opens, so home starts logged in.
        loggedIn(account)
        val main = launch(MainActivity::class.java)
        main.findViewById<View>(tile).performClick()
        return nextStarted(main)
    }

    /** Home -> 产品推流: the address list. */
    fun openList(): ProductPushStreamActivity {
        val list = launch(ProductPushStreamActivity::class.java, tile(R.id.view_product_push_stream_layout))
        // Waits until the first rows from the server are laid out.
        waitUntil { rows(list).childCount > 0 }
        return list
    }

    /**
     * The first visible child fragment of the nav host is the screen shown.
     */
    fun current(list: ProductPushStreamActivity): Fragment =
        (list.supportFragmentManager.findFragmentById(R.id.nav_host_product_push_stream) as NavHostFragment)
            .childFragmentManager.fragments.first { it.isVisible }

    fun click(list: ProductPushStreamActivity, id: Int) = current(list).requireView().findViewById<View>(id).performClick()

    fun rows(list: ProductPushStreamActivity): RecyclerView = current(list).requireView().findViewById(R.id.rv_live)

    fun items(list: ProductPushStreamActivity) = (rows(list).adapter as OtherLiveAdapter).items

    /** The row of the address [name]. */
    fun row(list: ProductPushStreamActivity, name: String): View {
        var found: View? = null
        waitUntil {
            // Retried until the item has loaded and its row is scrolled into view, because only
            // laid-out rows have a view holder.
            val at = items(list).indexOfFirst { it.name == name }
            if (at >= 0) rows(list).scrollToPosition(at)
            found = rows(list).findViewHolderForAdapterPosition(at)?.itemView
            found != null
        }
        return found!!
    }
}
