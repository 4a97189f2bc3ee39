/*
 * Checks that UserInfo's session fields persist in MMKV across a re-initialization, and how they
 * decide isLoginAndValid.
 */
package com.garsatix.lib_common.config

import org.robolectric.RuntimeEnvironment
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserInfoTest {
    @Test
    fun sessionSurvivesRestartAndDecidesValidity() {
        // Assumes a fresh store, as at first start.
        assertFalse(UserInfo.isLoginAndValid())
        UserInfo.login = true
        assertFalse("no token yet", UserInfo.isLoginAndValid())
        UserInfo.token = "t-1"
        UserInfo.userId = "42"

        // Re-initializing MMKV stands for a restart; the values must come back from storage.
        MMKV.initialize(RuntimeEnvironment.getApplication()) // as on a new start
        assertTrue(UserInfo.isLogin && UserInfo.isLogin())
        assertEquals("42", UserInfo.getUserId())
        assertTrue(UserInfo.isLoginAndValid())

        // isLogin and login read the same stored flag, so clearing one clears the other.
        UserInfo.isLogin = false
        assertFalse(UserInfo.login)
        assertFalse(UserInfo.isLoginAndValid())
    }
}
