/*
 * Top bar of the family tree screen that switches between a clan tab and a relative tab. It
 * animates a slide line under the active label and fades a search button in or out. The
 * constructor inflates the layout, binds the views, sets the starting tab from AppPrefs and wires
 * the clicks. Tab clicks check the fragment's mode and the other tab's loading indicator before
 * calling the FamilyTreeBarListener. searchVisible, searchHidePending and searchHandler are shared
 * between the delayed hide and showSearchButton, so a fade-in can cancel a hide that is still
 * pending. Once a listener is set, setFragment must be called before any tab click arrives,
 * because fragment is dereferenced without a null check.
 */
package com.milario.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.fragment.FamilyTreeFragment;
import com.milario.util.ClickGuard;
import com.alronor.app.alronor.R;
import com.wang.avi.AVLoadingIndicatorView;

import app.chat.AppPrefs;
import app.chat.util.ClickThrottle;

public class FamilyTreeBarView extends ConstraintLayout {

    private Context context;
    private FamilyTreeFragment fragment;

    @BindView(R.id.tv_family_tree1_clan_title)
    TextView tvClan;
    @BindView(R.id.view_family_tree1_clan_message_flag)
    View viewClanMessageFlag;
    @BindView(R.id.al_family_tree1_clan_title)
    AVLoadingIndicatorView alClan;

    @BindView(R.id.tv_family_tree1_relative_title)
    TextView tvRelative;
    @BindView(R.id.view_family_tree1_relative_message_flag)
    View viewRelativeMessageFlag;
    @BindView(R.id.al_family_tree1_relative_title)
    AVLoadingIndicatorView alRelative;

    @BindView(R.id.view_slide_line)
    View viewSlideLine;

    @BindView(R.id.zb_family_tree1_search)
    ZoomButton zbSearch;
    @BindView(R.id.zb_family_tree1_more)
    ZoomButton zbMore;

    @BindView(R.id.tv_clan_and_relative_tree_message_count)
    TextView tvCount;// 宗族谱和亲属谱的消息计数

    private FamilyTreeBarListener listener;

    /**
     * Whether the search button counts as shown. onSearchClick ignores taps while this is false,
     * which includes the 500 ms fade-out before the button is actually GONE.
     */
    private boolean searchVisible = true;

    /**
     * True from the moment hideSearchAnimated posts hideSearchRunnable until that runnable runs.
     * It lets showSearchButton restart a fade-in even though the button is still VISIBLE.
     */
    private boolean searchHidePending;

    /**
     * Handler on the thread that creates the view. Every post is preceded by removeCallbacks, so
     * it holds at most one pending hideSearchRunnable.
     */
    private final Handler searchHandler = new Handler();

    private final Runnable hideSearchRunnable = () -> {
        searchHidePending = false;
        hideSearchButton();
    };

    // 亲属族谱宗族族谱切换时,滑动线需要移动的距离
    private int lineMoveDistance = -11;

    /**
     * Order matters here: the layout must be inflated before ButterKnife.bind can find the views,
     * and binding must finish before initTabState and bindClickListeners touch the bound fields.
     */
    public FamilyTreeBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_family_tree_bar, this);
        ButterKnife.bind(this);
        initTabState();
        bindClickListeners();
    }

    /**
     * Returns false both when the indicator is showing and when it is unbound, so tab switching is
     * blocked in either case.
     */
    private boolean isClanLoadingHidden() {
        return alClan != null && alClan.getVisibility() == GONE;
    }

    private boolean isRelativeLoadingHidden() {
        return alRelative != null && alRelative.getVisibility() == GONE;
    }

    /**
     * Runs 500 ms later on a new Handler. It only flips GONE to VISIBLE or VISIBLE to GONE, so an
     * INVISIBLE flag is left as it is.
     */
    private void setFlagVisibleDelayed(final boolean visible, final View flag) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (visible) {
                    if (flag.getVisibility() == GONE) {
                        flag.setVisibility(VISIBLE);
                    }
                } else {
                    if (flag.getVisibility() == VISIBLE) {
                        flag.setVisibility(GONE);
                    }
                }
            }
        }, 500);
    }

    /**
     * Matches the stored tab choice: the inactive label gets zoom_100_to_66 and the active one is
     * bolded. In relative mode the search button also fades out. The slide line is not moved here;
     * resetSlideLine does that.
     */
    private void initTabState() {
        if (AppPrefs.getInstance().isShowClanTree()) {
            searchVisible = true;
            tvRelative.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_100_to_66));
            tvClan.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            searchVisible = false;
            tvClan.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_100_to_66));
            tvRelative.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            hideSearchAnimated();
        }
    }



    private void onMoreClick(View v) {
        if (null == listener) return;
        if (ClickGuard.isGuarded(zbMore)) return;
        listener.onMore();
    }

    private void onSearchClick(View v) {
        // searchVisible is false while the relative tab is active, including during the fade-out,
        // so a tap on the fading button does nothing.
        if (null == listener || !searchVisible) return;
        if (ClickGuard.isGuarded(zbSearch)) return;
        listener.onSearch();
    }

    private void onClanTabClick(View v) {
        if (null == listener) return;
        // The click is ignored when clan mode is already active, when the relative tab is still
        // loading (its indicator is not GONE), or on a rapid repeat click. Otherwise the listener
        // is told first, then the line moves and the search button fades in.
        if (fragment.isClanMode()) return;
        if (!isRelativeLoadingHidden()) return;
        if(ClickThrottle.isRapidClick())return;
        searchVisible = true;
        listener.onClanSelected();
        moveLineToClan();
        showSearchButton();
    }

    private void onRelativeTabClick(View v) {
        if (null == listener) return;
        // Mirror of onClanTabClick: it needs the fragment to be in clan mode and the clan
        // indicator to be hidden.
        if (!fragment.isClanMode()) return;
        if (!isClanLoadingHidden()) return;
        if(ClickThrottle.isRapidClick())return;
        searchVisible = false;
        listener.onRelativeSelected();
        moveLineToRelative();
        hideSearchAnimated();
    }

    /**
     * Final step of the delayed hide. The animation is cleared as well, because a parent still
     * draws a child that has an animation attached.
     */
    private void hideSearchButton() {
        if (zbSearch != null && zbSearch.getVisibility() == VISIBLE) {
            zbSearch.setVisibility(GONE);
            zbSearch.clearAnimation();
        }
    }

    /**
     * Slides the line from translation 0 to the relative label's centre and swaps which label is
     * bold and which zoom runs. fillAfter keeps the line at the end position once the 250 ms
     * animation finishes.
     */
    private void moveLineToRelative() {
        // 往右移动
        tvClan.clearAnimation();
        tvClan.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_100_to_66));
        tvRelative.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_66_to_100));

        tvRelative.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvClan.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        Animation animation = new TranslateAnimation(0, getViewLineMove(), 0, 0);
        animation.setDuration(250);
        animation.setFillAfter(true);
        viewSlideLine.startAnimation(animation);
    }

    /**
     * Initialize OnClickListener for all clickable views.
     */
    private void bindClickListeners() {
        zbMore.setOnClickListener(v -> onMoreClick(v));
        zbSearch.setOnClickListener(v -> onSearchClick(v));
        tvClan.setOnClickListener(v -> onClanTabClick(v));
        tvRelative.setOnClickListener(v -> onRelativeTabClick(v));
    }

    /**
     * Starts the 500 ms fade-out and schedules the matching GONE. Any earlier pending hide is
     * removed first, and searchHidePending marks the fade as one that showSearchButton can
     * interrupt.
     */
    private void hideSearchAnimated() {
        searchVisible = false;
        zbSearch.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_100_to_0_duration_500));
        searchHandler.removeCallbacks(hideSearchRunnable);
        searchHidePending = true;
        searchHandler.postDelayed(hideSearchRunnable, 500);
    }

    /**
     * Measured once and then cached, with -11 meaning not yet measured. The distance is the
     * relative label's horizontal centre minus the slide line's centre, in screen coordinates. For
     * example, a label at x=300 with width 100 and a line at x=100 with width 40 give 350 - 120 =
     * 230.
     */
    private int getViewLineMove() {
        if (lineMoveDistance == -11) {
            int[] clanLoc = new int[2];
            tvRelative.getLocationOnScreen(clanLoc);
            int[] lineLoc = new int[2];
            viewSlideLine.getLocationOnScreen(lineLoc);
            int clanWidth = tvRelative.getWidth();
            int lineWidth = viewSlideLine.getWidth();
            lineMoveDistance = clanLoc[0] + clanWidth / 2 - (lineLoc[0] + lineWidth / 2);
        }
        return lineMoveDistance;
    }

    /**
     * Zero or negative counts hide the badge. Any positive count is shown as its plain number, for
     * example 12 becomes "12", with no upper cap.
     */
    private void setMessageCount(int count) {
        if (count <= 0) {
            if (tvCount.getVisibility() == VISIBLE) {
                tvCount.setVisibility(GONE);
            }
        } else {
            if (tvCount.getVisibility() == GONE) {
                tvCount.setVisibility(VISIBLE);
            }
            tvCount.setText(String.valueOf(count));
        }
    }

    //=====================Public Methods==============================================

    public void moveLineToClan() {
        // 往左移动
        tvRelative.clearAnimation();
        // Reverse of moveLineToRelative: the line animates from the measured distance back to
        // translation 0, and the bold and zoom roles swap back to the clan label.
        tvRelative.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_100_to_66));
        tvClan.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_66_to_100));

        tvClan.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvRelative.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        Animation animation = new TranslateAnimation(getViewLineMove(), 0, 0, 0);
        animation.setDuration(250);
        animation.setFillAfter(true);
        viewSlideLine.startAnimation(animation);
    }

    public void showClanTitle() {
        if (tvClan != null) {
            if (tvClan.getVisibility() == INVISIBLE) {
                tvClan.setVisibility(VISIBLE);
            }
        }
        if (!isClanLoadingHidden()) {
            alClan.setVisibility(GONE);
        }
    }

    /**
     * Returning this indicator to GONE is what lets onClanTabClick accept taps again.
     */
    public void showRelativeTitle() {
        if (tvRelative != null) {
            if (tvRelative.getVisibility() == INVISIBLE) {
                tvRelative.setVisibility(VISIBLE);
            }
        }
        if (!isRelativeLoadingHidden()) {
            alRelative.setVisibility(GONE);
        }
    }

    /**
     * Puts the clan tab into its loading state. INVISIBLE keeps the label's space so the bar does
     * not shift. The animation is cleared first because a parent still draws a child whose
     * animation is attached.
     */
    public void hideClanTitle() {
        if (tvClan != null) {
            if (tvClan.getVisibility() == VISIBLE) {
                tvClan.clearAnimation();
                tvClan.invalidate();
                tvClan.setVisibility(INVISIBLE);
            }
        }
        if (isClanLoadingHidden()) {
            alClan.setVisibility(VISIBLE);
        }
    }

    /**
     * Same as hideClanTitle but for the relative tab. While this indicator shows, onClanTabClick
     * refuses to switch.
     */
    public void hideRelativeTitle() {
        if (tvRelative != null) {
            if (tvRelative.getVisibility() == VISIBLE) {
                tvRelative.clearAnimation();
                tvRelative.invalidate();
                tvRelative.setVisibility(INVISIBLE);
            }
        }
        if (isRelativeLoadingHidden()) {
            alRelative.setVisibility(VISIBLE);
        }
    }

    public void resetSlideLine() {
        // 重置滑动线并到亲属族谱
        if (!AppPrefs.getInstance().isShowClanTree()) {
            // Only relative mode needs this, because translation 0 is already where moveLineToClan
            // leaves the line. In clan mode the method does nothing.
            Animation animation = new TranslateAnimation(0, getViewLineMove(), 0, 0);
            animation.setDuration(250);
            animation.setFillAfter(true);
            viewSlideLine.startAnimation(animation);
        }
    }

    /**
     * 设置宗族有消息的标志
     */
    public void setClanMessageFlag(boolean visible) {
        if (viewClanMessageFlag == null) {
            setFlagVisibleDelayed(visible, viewClanMessageFlag);
            return;
        }
        // Only GONE and VISIBLE are switched, so a flag set to INVISIBLE elsewhere stays as it is.
        // setRelativeMessageFlag follows the same rule.
        if (visible) {
            if (viewClanMessageFlag.getVisibility() == GONE) {
                viewClanMessageFlag.setVisibility(VISIBLE);
            }
        } else {
            if (viewClanMessageFlag.getVisibility() == VISIBLE) {
                viewClanMessageFlag.setVisibility(GONE);
            }
        }
    }

    /**
     * 设置亲属有消息的标志
     */
    public void setRelativeMessageFlag(boolean visible) {
        if (viewRelativeMessageFlag == null) {
            setFlagVisibleDelayed(visible, viewRelativeMessageFlag);
            return;
        }
        if (visible) {
            if (viewRelativeMessageFlag.getVisibility() == GONE) {
                viewRelativeMessageFlag.setVisibility(VISIBLE);
            }
        } else {
            if (viewRelativeMessageFlag.getVisibility() == VISIBLE) {
                viewRelativeMessageFlag.setVisibility(GONE);
            }
        }
    }

    /**
     * Fades in only when the button is not already visible or is fading out, so repeated calls do
     * not restart the animation.
     */
    public void showSearchButton() {
        if (zbSearch != null) {
            if (zbSearch.getVisibility() != VISIBLE || searchHidePending) {
                // Cancel the queued GONE first, otherwise it could hide the button in the middle
                // of this fade-in.
                searchHandler.removeCallbacks(hideSearchRunnable);
                searchHidePending = false;
                searchVisible = true;
                zbSearch.setVisibility(VISIBLE);
                zbSearch.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_0_to_100_duration_500));
            }
        }
    }

    public void setClanAndRelativeMessageCount(final int count) {
        // The runnable reads tvCount again when it runs 500 ms later, rather than using the null
        // value seen now.
        if (tvCount == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setMessageCount(count);
                }
            }, 500);
        } else {
            setMessageCount(count);
        }
    }

    public void setFragment(FamilyTreeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Overloads View.setOnClickListener with a different parameter type. It only stores the bar
     * listener, which every click handler checks for null before acting.
     */
    public void setOnClickListener(FamilyTreeBarListener listener) {
        this.listener = listener;
    }

    /**
     * Both selection callbacks fire only on an actual tab change, and before the line animation
     * starts.
     */
    public interface FamilyTreeBarListener {
        void onSearch();

        void onMore();

        void onRelativeSelected();

        void onClanSelected();
    }
}
