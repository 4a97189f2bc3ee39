/*
 * Binds R.layout.fragment_my, whose root is a PageRefreshLayout that contains 43 views reached by
 * id. inflate loads the layout and passes the root to bind. bind runs one lookup per view in the
 * order the fields are declared, stops at the first that is absent, and reports it by resource
 * name. Otherwise it passes every view to the private constructor. The root appears twice on an
 * instance: as rootView, returned by getRoot, and as the public field page, which bind fills by
 * casting the root instead of searching for it.
 */
package com.solvirel.ldz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drake.brv.PageRefreshLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.solvirel.ldz.R;

public final class FragmentMyBinding implements ViewBinding {
  /**
   * The same object as page. bind casts the inflated root to PageRefreshLayout, so a layout with a
   * root of another class fails with ClassCastException at that cast.
   */
  @NonNull
  private final PageRefreshLayout rootView;

  /**
   * First in lookup order, so a layout that lacks it is reported as avatar even if later views are
   * missing too.
   */
  @NonNull
  public final ShapeableImageView avatar;

  /**
   * A Material button held by reference only; no click handling is attached in this class.
   */
  @NonNull
  public final MaterialButton btnToUpgrade;

  /**
   * The four ConstraintLayout fields are containers found by id like any other view; bind does not
   * check what they contain.
   */
  @NonNull
  public final ConstraintLayout clAdContent;

  @NonNull
  public final ConstraintLayout clTeamOrderContent;

  @NonNull
  public final ConstraintLayout clTodayPersonallyContributionValueContent;

  @NonNull
  public final ConstraintLayout clTodayTeamContributionValueContent;

  /**
   * copyIcon and the six image fields below must be AppCompatImageView, or a subclass, in the
   * layout; otherwise their typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView copyIcon;

  /**
   * A ConstraintLayout Group helper, found by id like the views; the views it refers to are not
   * set in this class.
   */
  @NonNull
  public final Group groupInvitationCode;

  /**
   * Fetched separately from groupInvitationCode, so it is found whether or not the group refers to
   * it.
   */
  @NonNull
  public final MaterialTextView inviteCode;

  @NonNull
  public final AppCompatImageView ivContributionValueDetails;

  @NonNull
  public final AppCompatImageView ivContributionValueExchange;

  @NonNull
  public final AppCompatImageView ivTeamOrderTips;

  /**
   * The personal Next/Tips pair and the team pair below are four distinct ids; bind fetches the
   * personal pair first.
   */
  @NonNull
  public final AppCompatImageView ivTodayPersonallyContributionValueNext;

  @NonNull
  public final AppCompatImageView ivTodayPersonallyContributionValueTips;

  @NonNull
  public final AppCompatImageView ivTodayTeamContributionValueNext;

  @NonNull
  public final AppCompatImageView ivTodayTeamContributionValueTips;

  /**
   * Declared as android.widget.LinearLayout, so the lookup only succeeds for that class or a
   * subclass, not for other linear layout types.
   */
  @NonNull
  public final LinearLayout llContributionAndAdContent;

  /**
   * Not looked up. bind fills it with the root cast to PageRefreshLayout, so page and getRoot()
   * return the same object and calls through either reach the same view.
   */
  @NonNull
  public final PageRefreshLayout page;

  /**
   * Two separate RecyclerViews, each found on its own; nothing here attaches adapters or layout
   * managers to them.
   */
  @NonNull
  public final RecyclerView rvBottomFunction;

  @NonNull
  public final RecyclerView rvFunctionList;

  /**
   * A Material TabLayout held by reference; bind adds no tabs and sets no listener.
   */
  @NonNull
  public final TabLayout tabLayoutPersonallyContributionValue;

  /**
   * The MaterialTextView fields from here down to username all go through the same null check in
   * bind; this class sets none of their text.
   */
  @NonNull
  public final MaterialTextView totalIncome;

  @NonNull
  public final MaterialTextView tvCanExchangedContributionValueText;

  @NonNull
  public final MaterialTextView tvCashOut;

  @NonNull
  public final MaterialTextView tvExperienceValueDetails;

  @NonNull
  public final MaterialTextView tvIdentity;

  @NonNull
  public final MaterialTextView tvIncomeDetails;

  @NonNull
  public final MaterialTextView tvNotice;

  @NonNull
  public final MaterialTextView tvTeamOrderPurchaseCount;

  @NonNull
  public final MaterialTextView tvTeamOrderState;

  @NonNull
  public final MaterialTextView tvTeamOrderTimeRange;

  /**
   * The four personal text fields (State, Task, Text, Title) match the four team fields below one
   * for one, and bind fetches the personal four first.
   */
  @NonNull
  public final MaterialTextView tvTodayPersonallyContributionValueState;

  @NonNull
  public final MaterialTextView tvTodayPersonallyContributionValueTask;

  @NonNull
  public final MaterialTextView tvTodayPersonallyContributionValueText;

  @NonNull
  public final MaterialTextView tvTodayPersonallyContributionValueTitle;

  @NonNull
  public final MaterialTextView tvTodayTeamContributionValueState;

  @NonNull
  public final MaterialTextView tvTodayTeamContributionValueTask;

  @NonNull
  public final MaterialTextView tvTodayTeamContributionValueText;

  @NonNull
  public final MaterialTextView tvTodayTeamContributionValueTitle;

  @NonNull
  public final MaterialTextView tvTotalContributionValueText;

  @NonNull
  public final MaterialTextView tvUpcomingAmount;

  @NonNull
  public final MaterialTextView tvWaitExchangedContributionValueText;

  @NonNull
  public final MaterialTextView tvWithdrawableAmount;

  @NonNull
  public final MaterialTextView username;

  /**
   * Parameters follow the field declarations and bind's lookup order. Many share a type, for
   * example the 23 MaterialTextViews, so two swapped same-typed arguments in bind would compile
   * but bind the wrong views; keep that call in the same order.
   */
  private FragmentMyBinding(@NonNull PageRefreshLayout rootView, @NonNull ShapeableImageView avatar, @NonNull MaterialButton btnToUpgrade, @NonNull ConstraintLayout clAdContent, @NonNull ConstraintLayout clTeamOrderContent, @NonNull ConstraintLayout clTodayPersonallyContributionValueContent, @NonNull ConstraintLayout clTodayTeamContributionValueContent, @NonNull AppCompatImageView copyIcon, @NonNull Group groupInvitationCode, @NonNull MaterialTextView inviteCode, @NonNull AppCompatImageView ivContributionValueDetails, @NonNull AppCompatImageView ivContributionValueExchange, @NonNull AppCompatImageView ivTeamOrderTips, @NonNull AppCompatImageView ivTodayPersonallyContributionValueNext, @NonNull AppCompatImageView ivTodayPersonallyContributionValueTips, @NonNull AppCompatImageView ivTodayTeamContributionValueNext, @NonNull AppCompatImageView ivTodayTeamContributionValueTips, @NonNull LinearLayout llContributionAndAdContent, @NonNull PageRefreshLayout page, @NonNull RecyclerView rvBottomFunction, @NonNull RecyclerView rvFunctionList, @NonNull TabLayout tabLayoutPersonallyContributionValue, @NonNull MaterialTextView totalIncome, @NonNull MaterialTextView tvCanExchangedContributionValueText, @NonNull MaterialTextView tvCashOut, @NonNull MaterialTextView tvExperienceValueDetails, @NonNull MaterialTextView tvIdentity, @NonNull MaterialTextView tvIncomeDetails, @NonNull MaterialTextView tvNotice, @NonNull MaterialTextView tvTeamOrderPurchaseCount, @NonNull MaterialTextView tvTeamOrderState, @NonNull MaterialTextView tvTeamOrderTimeRange, @NonNull MaterialTextView tvTodayPersonallyContributionValueState, @NonNull MaterialTextView tvTodayPersonallyContributionValueTask, @NonNull MaterialTextView tvTodayPersonallyContributionValueText, @NonNull MaterialTextView tvTodayPersonallyContributionValueTitle, @NonNull MaterialTextView tvTodayTeamContributionValueState, @NonNull MaterialTextView tvTodayTeamContributionValueTask, @NonNull MaterialTextView tvTodayTeamContributionValueText, @NonNull MaterialTextView tvTodayTeamContributionValueTitle, @NonNull MaterialTextView tvTotalContributionValueText, @NonNull MaterialTextView tvUpcomingAmount, @NonNull MaterialTextView tvWaitExchangedContributionValueText, @NonNull MaterialTextView tvWithdrawableAmount, @NonNull MaterialTextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnToUpgrade = btnToUpgrade;
    this.clAdContent = clAdContent;
    this.clTeamOrderContent = clTeamOrderContent;
    this.clTodayPersonallyContributionValueContent = clTodayPersonallyContributionValueContent;
    this.clTodayTeamContributionValueContent = clTodayTeamContributionValueContent;
    this.copyIcon = copyIcon;
    this.groupInvitationCode = groupInvitationCode;
    this.inviteCode = inviteCode;
    this.ivContributionValueDetails = ivContributionValueDetails;
    this.ivContributionValueExchange = ivContributionValueExchange;
    this.ivTeamOrderTips = ivTeamOrderTips;
    this.ivTodayPersonallyContributionValueNext = ivTodayPersonallyContributionValueNext;
    this.ivTodayPersonallyContributionValueTips = ivTodayPersonallyContributionValueTips;
    this.ivTodayTeamContributionValueNext = ivTodayTeamContributionValueNext;
    this.ivTodayTeamContributionValueTips = ivTodayTeamContributionValueTips;
    this.llContributionAndAdContent = llContributionAndAdContent;
    this.page = page;
    this.rvBottomFunction = rvBottomFunction;
    this.rvFunctionList = rvFunctionList;
    this.tabLayoutPersonallyContributionValue = tabLayoutPersonallyContributionValue;
    this.totalIncome = totalIncome;
    this.tvCanExchangedContributionValueText = tvCanExchangedContributionValueText;
    this.tvCashOut = tvCashOut;
    this.tvExperienceValueDetails = tvExperienceValueDetails;
    this.tvIdentity = tvIdentity;
    this.tvIncomeDetails = tvIncomeDetails;
    this.tvNotice = tvNotice;
    this.tvTeamOrderPurchaseCount = tvTeamOrderPurchaseCount;
    this.tvTeamOrderState = tvTeamOrderState;
    this.tvTeamOrderTimeRange = tvTeamOrderTimeRange;
    this.tvTodayPersonallyContributionValueState = tvTodayPersonallyContributionValueState;
    this.tvTodayPersonallyContributionValueTask = tvTodayPersonallyContributionValueTask;
    this.tvTodayPersonallyContributionValueText = tvTodayPersonallyContributionValueText;
    this.tvTodayPersonallyContributionValueTitle = tvTodayPersonallyContributionValueTitle;
    this.tvTodayTeamContributionValueState = tvTodayTeamContributionValueState;
    this.tvTodayTeamContributionValueTask = tvTodayTeamContributionValueTask;
    this.tvTodayTeamContributionValueText = tvTodayTeamContributionValueText;
    this.tvTodayTeamContributionValueTitle = tvTodayTeamContributionValueTitle;
    this.tvTotalContributionValueText = tvTotalContributionValueText;
    this.tvUpcomingAmount = tvUpcomingAmount;
    this.tvWaitExchangedContributionValueText = tvWaitExchangedContributionValueText;
    this.tvWithdrawableAmount = tvWithdrawableAmount;
    this.username = username;
  }

  /**
   * Returns the same PageRefreshLayout held in page.
   */
  @Override
  @NonNull
  public PageRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build the root's layout params, while false keeps it
    // detached. Attaching then happens only through addView below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      // addView without an index appends the root as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from an already inflated root, such as one passed to a fragment. It
   * succeeds only when all 43 ids resolve below the root to views of the declared classes and the
   * root itself is a PageRefreshLayout.
   */
  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block in which each step writes id before its lookup, so a null result breaks out
    // with id naming the missing view. Only the first missing view in this order is reported; for
    // example, if both avatar and username are absent, the message names avatar.
    missingId: {
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_to_upgrade;
      MaterialButton btnToUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnToUpgrade == null) {
        break missingId;
      }

      id = R.id.cl_ad_content;
      ConstraintLayout clAdContent = ViewBindings.findChildViewById(rootView, id);
      if (clAdContent == null) {
        break missingId;
      }

      id = R.id.cl_team_order_content;
      ConstraintLayout clTeamOrderContent = ViewBindings.findChildViewById(rootView, id);
      if (clTeamOrderContent == null) {
        break missingId;
      }

      id = R.id.cl_today_personally_contribution_value_content;
      ConstraintLayout clTodayPersonallyContributionValueContent = ViewBindings.findChildViewById(rootView, id);
      if (clTodayPersonallyContributionValueContent == null) {
        break missingId;
      }

      id = R.id.cl_today_team_contribution_value_content;
      ConstraintLayout clTodayTeamContributionValueContent = ViewBindings.findChildViewById(rootView, id);
      if (clTodayTeamContributionValueContent == null) {
        break missingId;
      }

      id = R.id.copy_icon;
      AppCompatImageView copyIcon = ViewBindings.findChildViewById(rootView, id);
      if (copyIcon == null) {
        break missingId;
      }

      id = R.id.group_invitation_code;
      // findChildViewById searches below rootView, so the Group is found wherever it sits in the
      // tree, as long as it is not the root itself.
      Group groupInvitationCode = ViewBindings.findChildViewById(rootView, id);
      if (groupInvitationCode == null) {
        break missingId;
      }

      id = R.id.invite_code;
      MaterialTextView inviteCode = ViewBindings.findChildViewById(rootView, id);
      if (inviteCode == null) {
        break missingId;
      }

      id = R.id.iv_contribution_value_details;
      AppCompatImageView ivContributionValueDetails = ViewBindings.findChildViewById(rootView, id);
      if (ivContributionValueDetails == null) {
        break missingId;
      }

      id = R.id.iv_contribution_value_exchange;
      AppCompatImageView ivContributionValueExchange = ViewBindings.findChildViewById(rootView, id);
      if (ivContributionValueExchange == null) {
        break missingId;
      }

      id = R.id.iv_team_order_tips;
      AppCompatImageView ivTeamOrderTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTeamOrderTips == null) {
        break missingId;
      }

      id = R.id.iv_today_personally_contribution_value_next;
      AppCompatImageView ivTodayPersonallyContributionValueNext = ViewBindings.findChildViewById(rootView, id);
      if (ivTodayPersonallyContributionValueNext == null) {
        break missingId;
      }

      id = R.id.iv_today_personally_contribution_value_tips;
      AppCompatImageView ivTodayPersonallyContributionValueTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTodayPersonallyContributionValueTips == null) {
        break missingId;
      }

      id = R.id.iv_today_team_contribution_value_next;
      AppCompatImageView ivTodayTeamContributionValueNext = ViewBindings.findChildViewById(rootView, id);
      if (ivTodayTeamContributionValueNext == null) {
        break missingId;
      }

      id = R.id.iv_today_team_contribution_value_tips;
      AppCompatImageView ivTodayTeamContributionValueTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTodayTeamContributionValueTips == null) {
        break missingId;
      }

      id = R.id.ll_contribution_and_ad_content;
      LinearLayout llContributionAndAdContent = ViewBindings.findChildViewById(rootView, id);
      if (llContributionAndAdContent == null) {
        break missingId;
      }

      // The root cannot be found with findChildViewById, which searches only its descendants, so
      // page is taken by casting the root. No id is set for this step, so it never breaks out; a
      // root of another class throws ClassCastException here instead.
      PageRefreshLayout page = (PageRefreshLayout) rootView;

      // Lookups resume after the cast in the same order as the fields; id is reassigned first, so
      // the message stays correct.
      id = R.id.rv_bottom_function;
      RecyclerView rvBottomFunction = ViewBindings.findChildViewById(rootView, id);
      if (rvBottomFunction == null) {
        break missingId;
      }

      id = R.id.rv_function_list;
      RecyclerView rvFunctionList = ViewBindings.findChildViewById(rootView, id);
      if (rvFunctionList == null) {
        break missingId;
      }

      id = R.id.tab_layout_personally_contribution_value;
      TabLayout tabLayoutPersonallyContributionValue = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutPersonallyContributionValue == null) {
        break missingId;
      }

      id = R.id.total_income;
      MaterialTextView totalIncome = ViewBindings.findChildViewById(rootView, id);
      if (totalIncome == null) {
        break missingId;
      }

      id = R.id.tv_can_exchanged_contribution_value_text;
      MaterialTextView tvCanExchangedContributionValueText = ViewBindings.findChildViewById(rootView, id);
      if (tvCanExchangedContributionValueText == null) {
        break missingId;
      }

      id = R.id.tv_cash_out;
      MaterialTextView tvCashOut = ViewBindings.findChildViewById(rootView, id);
      if (tvCashOut == null) {
        break missingId;
      }

      id = R.id.tv_experience_value_details;
      MaterialTextView tvExperienceValueDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvExperienceValueDetails == null) {
        break missingId;
      }

      id = R.id.tv_identity;
      MaterialTextView tvIdentity = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentity == null) {
        break missingId;
      }

      id = R.id.tv_income_details;
      MaterialTextView tvIncomeDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomeDetails == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      MaterialTextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_team_order_purchase_count;
      MaterialTextView tvTeamOrderPurchaseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamOrderPurchaseCount == null) {
        break missingId;
      }

      id = R.id.tv_team_order_state;
      MaterialTextView tvTeamOrderState = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamOrderState == null) {
        break missingId;
      }

      id = R.id.tv_team_order_time_range;
      MaterialTextView tvTeamOrderTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamOrderTimeRange == null) {
        break missingId;
      }

      id = R.id.tv_today_personally_contribution_value_state;
      MaterialTextView tvTodayPersonallyContributionValueState = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayPersonallyContributionValueState == null) {
        break missingId;
      }

      // Task, Text and Title follow State for the personal group, and the team group repeats the
      // same four suffixes next.
      id = R.id.tv_today_personally_contribution_value_task;
      MaterialTextView tvTodayPersonallyContributionValueTask = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayPersonallyContributionValueTask == null) {
        break missingId;
      }

      id = R.id.tv_today_personally_contribution_value_text;
      MaterialTextView tvTodayPersonallyContributionValueText = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayPersonallyContributionValueText == null) {
        break missingId;
      }

      id = R.id.tv_today_personally_contribution_value_title;
      MaterialTextView tvTodayPersonallyContributionValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayPersonallyContributionValueTitle == null) {
        break missingId;
      }

      id = R.id.tv_today_team_contribution_value_state;
      MaterialTextView tvTodayTeamContributionValueState = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTeamContributionValueState == null) {
        break missingId;
      }

      id = R.id.tv_today_team_contribution_value_task;
      MaterialTextView tvTodayTeamContributionValueTask = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTeamContributionValueTask == null) {
        break missingId;
      }

      id = R.id.tv_today_team_contribution_value_text;
      MaterialTextView tvTodayTeamContributionValueText = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTeamContributionValueText == null) {
        break missingId;
      }

      id = R.id.tv_today_team_contribution_value_title;
      MaterialTextView tvTodayTeamContributionValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTeamContributionValueTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_contribution_value_text;
      MaterialTextView tvTotalContributionValueText = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalContributionValueText == null) {
        break missingId;
      }

      id = R.id.tv_upcoming_amount;
      MaterialTextView tvUpcomingAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvUpcomingAmount == null) {
        break missingId;
      }

      id = R.id.tv_wait_exchanged_contribution_value_text;
      MaterialTextView tvWaitExchangedContributionValueText = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitExchangedContributionValueText == null) {
        break missingId;
      }

      id = R.id.tv_withdrawable_amount;
      MaterialTextView tvWithdrawableAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawableAmount == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means all 43 lookups found their views.
      id = R.id.username;
      MaterialTextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // rootView is cast a second time and passed as the root, so getRoot() and page refer to the
      // same object.
      return new FragmentMyBinding((PageRefreshLayout) rootView, avatar, btnToUpgrade, clAdContent, clTeamOrderContent, clTodayPersonallyContributionValueContent, clTodayTeamContributionValueContent, copyIcon, groupInvitationCode, inviteCode, ivContributionValueDetails, ivContributionValueExchange, ivTeamOrderTips, ivTodayPersonallyContributionValueNext, ivTodayPersonallyContributionValueTips, ivTodayTeamContributionValueNext, ivTodayTeamContributionValueTips, llContributionAndAdContent, page, rvBottomFunction, rvFunctionList, tabLayoutPersonallyContributionValue, totalIncome, tvCanExchangedContributionValueText, tvCashOut, tvExperienceValueDetails, tvIdentity, tvIncomeDetails, tvNotice, tvTeamOrderPurchaseCount, tvTeamOrderState, tvTeamOrderTimeRange, tvTodayPersonallyContributionValueState, tvTodayPersonallyContributionValueTask, tvTodayPersonallyContributionValueText, tvTodayPersonallyContributionValueTitle, tvTodayTeamContributionValueState, tvTodayTeamContributionValueTask, tvTodayTeamContributionValueText, tvTodayTeamContributionValueTitle, tvTotalContributionValueText, tvUpcomingAmount, tvWaitExchangedContributionValueText, tvWithdrawableAmount, username);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message; for example, a missing tv_notice is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
