/*
 * Inflates each listed layout through its generated view binding and checks that a root view comes
 * back. The test runs under a plain Application, and the inflater uses the app's theme. Each
 * binding's inflate also binds its views, so a layout that lacks a view the binding looks up, or
 * holds one of another type, makes inflate throw and fails the test. The bindings are listed by
 * their inflate function references.
 */
package com.solvirel.ldz.databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater

import androidx.viewbinding.ViewBinding

import com.solvirel.ldz.R

import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingsInflateTest {

    /**
     * Each entry is a binding's one-argument inflate(LayoutInflater). It inflates with no parent,
     * so the root takes no layout params from a container.
     */
    private val inflates = listOf<(LayoutInflater) -> ViewBinding>(
        ActivityChatGroupAppCenterPhotoAlbumBinding::inflate,
        ActivityChatGroupAssignHomeworkBinding::inflate,
        ActivityChatGroupDeleteMemberBinding::inflate,
        ActivityChatGroupForwardBinding::inflate,
        ActivityChatGroupInfoDetailBinding::inflate,
        ActivityChatGroupTransferOwnerBinding::inflate,
        ActivityChatMessageBinding::inflate,
        ActivityChatMessageCombineRecordBinding::inflate,
        ActivityOrderConfirmBinding::inflate,
        ItemChatFileMessageReceiveBinding::inflate,
        ItemChatFileMessageSendBinding::inflate,
        ItemChatForwardConversationListBinding::inflate,
        ItemChatGroupAddMemberBinding::inflate,
        ItemChatGroupAdminInfoBinding::inflate,
        ItemChatGroupEssenceMessageBinding::inflate,
        ItemChatGroupForwardImageBinding::inflate,
        ItemChatGroupHomeworkContentListBinding::inflate,
        ItemChatGroupHomeworkListBinding::inflate,
        ItemChatGroupHomeworkManageCompletedListBinding::inflate,
        ItemChatGroupHomeworkSubmitImageBinding::inflate,
        ItemChatGroupHomeworkSubmitPopImageBinding::inflate,
        ItemChatImageMessageSendBinding::inflate,
        ItemChatMessageEmojiBinding::inflate,
        ItemChatMessageFunctionBinding::inflate,
        ItemChatMessageImageViewerBinding::inflate,
        ItemChatMessageMediaViewerBinding::inflate,
        ItemChatMessageMenuBinding::inflate,
        ItemChatMessageVideoViewerBinding::inflate,
        ItemChatRevokeMessageBinding::inflate,
        ItemChatSearchGroupInfoBinding::inflate,
        ItemContributionValueExchangeAmountBinding::inflate,
        ItemConversationListBinding::inflate,
        ItemConversationMenuBinding::inflate,
        ItemDirectTrainUpGradeBinding::inflate,
        ItemGameRechargeBinding::inflate,
        ItemGroupMemberAddBinding::inflate,
        ItemGroupMemberDeleteBinding::inflate,
        ItemGroupMemberInfoBinding::inflate,
        ItemHomeDiamondRegionBinding::inflate,
        PopChatGroupHomeworkSubmitBinding::inflate,
        PopChatGroupJoinBinding::inflate,
        PopChatGroupPasswordJoinBinding::inflate,
        PopChatGroupPhotoAlbumCreateBinding::inflate,
        PopChatMessageImageViewerMultiBinding::inflate,
        PopChatMessageMediaViewerBinding::inflate,
        PopChatMessageMenuBinding::inflate,
        PopConversationMenuBinding::inflate,
        PopContributionValueShowNewBinding::inflate,
        PopCustomerServiceBinding::inflate,
        PopExchangeContributionBinding::inflate,
        PopJdProductShareBinding::inflate,
        PopPddAuthorizationPromptBinding::inflate
    )

    /** Each layout holds every view its binding looks up, of the bound type (bind() throws otherwise). */
    @Test
    fun everyBindingInflates() {
        // A themed inflater lets layouts that refer to theme attributes resolve them instead of
        // failing.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        // All layouts are checked in a single test, so the first one that throws stops the rest
        // from being tried.
        inflates.forEach { assertNotNull(it(inflater).root) }
    }
}
