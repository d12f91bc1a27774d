package com.fc.helper.ui

import com.fc.helper.AppTestSupport
import com.fc.helper.R
import com.fc.helper.ui.home.MainActivity
import com.fc.helper.ui.home.personalcenter.PersonalCenterFragment
import com.fc.helper.ui.home.pushstream.PushStreamFragment
import com.fc.helper.ui.home.task.TaskFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTabsTest : AppTestSupport() {

    /**
     * single throws unless exactly one fragment is visible, so each check also proves that the
     * other tabs stay hidden.
     */
    private fun shown(main: MainActivity) =
        main.supportFragmentManager.fragments.single { it.isVisible }

    @Test
    fun tabsSwitchAndShowTheirTiles() {
        loggedIn()
        val main = launch(MainActivity::class.java)
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertEquals(3, nav.menu.size())

        assertTrue(shown(main) is PushStreamFragment)
        assertTrue(texts(shown(main).requireView()).containsAll(listOf("录屏推流", "摄像头推流", "产品推流", "F9推流")))

        // Setting the selected id acts as a tap and runs the bottom navigation's item-selected
        // listener.
        nav.selectedItemId = R.id.taskFragment
        idle()
        assertTrue(shown(main) is TaskFragment)
        assertTrue(texts(shown(main).requireView()).containsAll(listOf("设备报警", "巡检任务", "创建任务")))

        nav.selectedItemId = R.id.personalCenterFragment
        idle()
        assertTrue(shown(main) is PersonalCenterFragment)
        assertTrue(texts(shown(main).requireView()).containsAll(listOf("账号", "我的资源", "软件更新", "切换账号")))
    }

    @Test
    fun tabsSwitchAfterTheScreenIsRecreated() {
        loggedIn()
        val controller = start(MainActivity::class.java)
        controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.taskFragment
        idle()
        // a rotation: the view model keeps the shown page, the new manager restores the fragments
        controller.recreate()
        idle()
        val main = controller.get()
        // Selecting on the recreated activity's own view checks that the restored fragments still
        // switch, with no duplicate left visible.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.personalCenterFragment
        idle()
        assertTrue(shown(main) is PersonalCenterFragment)
    }

    @Test
    fun backOnHomeClosesTheApp() {
        loggedIn()
        val main = launch(MainActivity::class.java)
        // The test expects back from the first tab to finish the activity rather than switch
        // pages.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
