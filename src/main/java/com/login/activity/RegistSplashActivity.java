/*
 * Plays a timed splash animation for four people passed in from the previous screen, then forwards
 * the clan list and location map to FindRootLocationActivity. initData unpacks the extras that
 * launch packed and fills four tree nodes with portraits and names. It then schedules three
 * self-reposting runnables: one grows each node in turn, one grows each connecting line with its
 * node, and one hides each line and caption before navigating on. A looping ValueAnimator cycles
 * dots in the search tip meanwhile, and onDestroy cancels all of it.
 */
package com.login.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.OwnStatusBarBaseActivity;
import com.milario.activity.FindRootLocationActivity;
import com.milario.util.StatusBarHelper;
import com.common.widght.ui.TreeNodeView;
import com.login.model.CanJoinFamilyTreeBean;
import com.alronor.app.alronor.R;

import app.chat.util.ClickThrottle;
import app.chat.util.TextFormatter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class RegistSplashActivity extends OwnStatusBarBaseActivity {

 	@BindView(R.id.ll_one)
    LinearLayout llOne;

    @BindView(R.id.ll_two)
    LinearLayout llTwo;

    @BindView(R.id.ll_three)
    LinearLayout llThree;

    @BindView(R.id.ll_four)
    LinearLayout llFour;

    @BindView(R.id.search_tip)
    TextView searchTip;
    @BindView(R.id.search_tip1)
    TextView searchTip1;

    @BindView(R.id.node1)
    TreeNodeView node1;
    @BindView(R.id.node2)
    TreeNodeView node2;
    @BindView(R.id.node3)
    TreeNodeView node3;
    @BindView(R.id.node4)
    TreeNodeView node4;
    @BindView(R.id.personName)
    TextView personName;
    @BindView(R.id.personName1)
    TextView personName1;
    @BindView(R.id.personName2)
    TextView personName2;
    @BindView(R.id.personName3)
    TextView personName3;
    
    /**
     * Step counters shared with the runnables in initData, so they persist across reposts.
     * nodeIndex and lineIndex start at 1 and are incremented after use; finishStep starts at 0 and
     * is incremented before use.
     */
    int nodeIndex = 1;
    int lineIndex = 1;
    int finishStep = 0;

    private ValueAnimator dotsAnimator;
    /**
     * Each handler is created in initData with no looper argument, so it posts to the thread that
     * ran initData.
     */
    private Handler mHandler;
    private Handler mHandler1;
    private Handler mHandler2;
    /**
     * Frames for the animated dots, picked by the animator value modulo the array length.
     */
    private String[] dotFrames = {
            "", ".", "..", "..."
    };
    /**
     * locationMap and clanList are only passed through to the next screen; personList supplies the
     * four names and genders.
     */
    private HashMap<String, String> locationMap = null;
    private List<CanJoinFamilyTreeBean.PersonInfo> personList = null;
    private List<CanJoinFamilyTreeBean.CanJoinClanList> clanList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.create(this).apply();
        setContentView(R.layout.activity_regist_layout);
    }

    @Override
    protected void initView() {
        // initData reads node1 to node4 and the name views, so this binding has to run before it.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Unchecked casts of whatever launch stored under the same keys; a missing extra yields
        // null.
        locationMap = (HashMap<String, String>) intent.getSerializableExtra("map");
        clanList = (List<CanJoinFamilyTreeBean.CanJoinClanList>) intent.getSerializableExtra("canJoinClanList");
        personList = (List<CanJoinFamilyTreeBean.PersonInfo>) intent.getSerializableExtra("personList");
        // Only a list of exactly four people starts the sequence. With null or any other size,
        // only the dots run and the screen never moves on.
        if(personList!=null){
            if(personList.size() == 4) {
                String personGender;
                String person1Gender;
                String person2Gender;
                String person3Gender;

                String name0 = "";
                String name1 = "";
                String name2 = "";
                String name3 = "";

                personGender = personList.get(0).getGender();
                person1Gender = personList.get(1).getGender();
                person2Gender = personList.get(2).getGender();
                person3Gender = personList.get(3).getGender();

                name0 = TextFormatter.getInstance().format(personList.get(0).getPersonName());
                name1 = TextFormatter.getInstance().format(personList.get(1).getPersonName());
                name2 = TextFormatter.getInstance().format(personList.get(2).getPersonName());
                name3 = TextFormatter.getInstance().format(personList.get(3).getPersonName());

                // Gender "1" picks the male drawable; any other value, including null, picks the
                // female one. node1 uses the old_man/old_woman pair, nodes 2 and 3 use man/woman,
                // and node4 uses boy/girl.
                if ("1".equals(personGender)) {
                    node1.getHeader().setImageResource(R.drawable.tree_default_portrait_old_man);
                } else {
                    node1.getHeader().setImageResource(R.drawable.tree_default_portrait_old_woman);
                }

                if ("1".equals(person1Gender)) {
                    node2.getHeader().setImageResource(R.drawable.tree_default_portrait_man);
                } else {
                    node2.getHeader().setImageResource(R.drawable.tree_default_portrait_woman);
                }


                if ("1".equals(person2Gender)) {
                    node3.getHeader().setImageResource(R.drawable.tree_default_portrait_man);
                } else {
                    node3.getHeader().setImageResource(R.drawable.tree_default_portrait_woman);
                }

                if ("1".equals(person3Gender)) {
                    node4.getHeader().setImageResource(R.drawable.tree_default_portrait_boy);
                } else {
                    node4.getHeader().setImageResource(R.drawable.tree_default_portrait_girl);
                }

                // Each name appears both inside its node and in a separate caption, which the fade
                // runnable hides later.
                node1.getName().setText(name0);
                personName.setText(name0);

                node2.getName().setText(name1);
                personName1.setText(name1);

                node3.getName().setText(name2);
                personName2.setText(name2);

                node4.getName().setText(name3);
                personName3.setText(name3);

                //开启图片依次缩放动画
                mHandler = new Handler();
                // The first run is immediate and each repost is 800 ms later, so node k starts at
                // 800·(k−1) ms: 0, 800, 1600 and 2400. At nodeIndex 4 it returns without
                // reposting, which ends the chain.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (nodeIndex == 1) {
                            showWithAnimation(node1);
                            node1.setVisibility(View.VISIBLE);
                        } else if (nodeIndex == 2) {
                            showWithAnimation(node2);
                            node2.setVisibility(View.VISIBLE);
                        } else if (nodeIndex == 3) {
                            showWithAnimation(node3);
                            node3.setVisibility(View.VISIBLE);
                        } else if (nodeIndex == 4) {
                            showWithAnimation(node4);
                            node4.setVisibility(View.VISIBLE);
                            mHandler.removeCallbacks(this);
                            return;
                        }
                        nodeIndex++;
                        mHandler.postDelayed(this, 800);
                    }
                }, 0);

                //开启连线渐显动画
                mHandler1 = new Handler();
                // Runs on the same 800 ms grid as the node runnable. It reveals line k with node k
                // at 800·(k−1) ms, starting showWithAnimation on each node a second time at the
                // same moment.
                mHandler1.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        if (lineIndex == 1) {
                            showWithAnimation(llOne);
                            llOne.setVisibility(View.VISIBLE);

                            showWithAnimation(node1);
                            node1.setVisibility(View.VISIBLE);
                        } else if (lineIndex == 2) {
                            showWithAnimation(llTwo);
                            llTwo.setVisibility(View.VISIBLE);

                            showWithAnimation(node2);
                            node2.setVisibility(View.VISIBLE);
                        } else if (lineIndex == 3) {
                            showWithAnimation(llThree);
                            llThree.setVisibility(View.VISIBLE);

                            showWithAnimation(node3);
                            node3.setVisibility(View.VISIBLE);
                        } else if (lineIndex == 4) {
                            showWithAnimation(llFour);
                            llFour.setVisibility(View.VISIBLE);

                            showWithAnimation(node4);
                            node4.setVisibility(View.VISIBLE);
                            mHandler1.removeCallbacks(this);
                            return;
                        }
                        lineIndex++;
                        mHandler1.postDelayed(this, 800);
                    }
                }, 0);

                //开启连线渐隐动画
                mHandler2 = new Handler();
                mHandler1.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        finishStep++;
                        if (finishStep == 1) {
                            llOne.setVisibility(View.GONE);
                            personName.setVisibility(View.GONE);

                        } else if (finishStep == 2) {
                            llTwo.setVisibility(View.GONE);
                            personName1.setVisibility(View.GONE);

                        } else if (finishStep == 3) {
                            llThree.setVisibility(View.GONE);
                            personName2.setVisibility(View.GONE);
                        } else if (finishStep == 4) {

                            llFour.setVisibility(View.GONE);
                            personName3.setVisibility(View.GONE);

                            mHandler2.removeCallbacks(this);

                            // Returning here stops reposting, so navigation happens once.
                            goToRootLocation();//找寻老家
                            return;
                        }
                        mHandler2.postDelayed(this, 800);
                    }
                }, 800);
            }
        }

        startDotsAnimation();
    }

    @Override
    protected void setData() {
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onDestroy() {
        // Drops every pending step. The fade runnable's first post sits on mHandler1, so clearing
        // mHandler1 also cancels it if destroy comes within the first 800 ms. Without this, a late
        // step could open FindRootLocationActivity after the user has left.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mHandler1 != null) {
            mHandler1.removeCallbacksAndMessages(null);
        }
        if (mHandler2 != null) {
            mHandler2.removeCallbacksAndMessages(null);
        }
        if (dotsAnimator != null) {
            // Removing the listener before cancel stops further writes to searchTip.
            dotsAnimator.removeAllUpdateListeners();
            dotsAnimator.cancel();
        }
        super.onDestroy();
    }


    /**
     * Finishing here means Back does not return to the splash.
     */
    public void goToRootLocation(){
        FindRootLocationActivity.start(this, clanList, locationMap);
        finish();
    }

    /**
     * Settles a view after it has grown to 1.3 times its size: it scales from 1.3 back to 1 around
     * the centre in 200 ms. The four line views also fade from opaque to transparent. fillAfter
     * keeps the end state, so a line stays invisible until the fade runnable sets it GONE.
     */
    public void bigToSmallAnimation(final View view) {
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0f, 0.0f);

        // 只有连线部分同时淡出
        if (view.getId() == R.id.ll_one || view.getId() == R.id.ll_two || view.getId() == R.id.ll_three || view.getId() == R.id.ll_four){
            animationSet.addAnimation(alphaAnimation2);
        }
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.3f, 1f, 1.3f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //缩小

        animationSet.addAnimation(scaleAnimation2); //添加动画
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animationSet.setDuration(200);//播放的时长  以毫秒为单位
        animationSet.setFillAfter(true);//设置:当渐变动画结束后,是否停留在结束的位置上
        animationSet.setFillBefore(false);//设置:当渐变动画结束后,是否停留在开始的位置上

        animationSet.cancel(); //把所有移除
        animationSet.reset(); //把所有重置
        view.startAnimation(animationSet);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Grows a view in 600 ms: alpha goes from 0 to 1 and scale goes up to 1.3 around the centre,
     * starting from 0.8 for line views and from 0 for the rest. The LayoutAnimationController
     * applies the set to item's children with zero delay between them, so they all move together.
     * The end then triggers bigToSmallAnimation on item; 600 plus 200 ms matches the 800 ms
     * runnable step.
     */
    private void showWithAnimation(LinearLayout item) {
        // 连线从0.8倍开始放大, 其他视图从0开始放大
        float scale = 0;

        if (item.getId() == R.id.ll_one || item.getId() == R.id.ll_two || item.getId() == R.id.ll_three || item.getId() == R.id.ll_four){
            scale = 0.8f;
        }
        AnimationSet animationSet = new AnimationSet(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0,1f); //从0到1

        ScaleAnimation scaleAnimation = new ScaleAnimation(scale, 1.3f, scale, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        animationSet.addAnimation(alphaAnimation); //添加动画

        animationSet.addAnimation(scaleAnimation); //添加动画
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animationSet.setDuration(600);//播放的时长  以毫秒为单位

        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bigToSmallAnimation(item); //放大后再缩回
            }
        });

        LayoutAnimationController layoutAnimationController = new LayoutAnimationController(animationSet, 0);

        item.setLayoutAnimation(layoutAnimationController);
    }

    /**
     * The value runs from 0 to 4 over 1000 ms and repeats forever. Each update shows frame value %
     * 4, so values 0 to 4 show zero, one, two, three and again zero dots. The null check builds
     * the animator once, so a later call only restarts it.
     */
    private void startDotsAnimation() {
        if (dotsAnimator == null) {
            dotsAnimator = ValueAnimator.ofInt(0, 4).setDuration(1000);
            dotsAnimator.setRepeatCount(ValueAnimator.INFINITE);
            dotsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int frame = (Integer) valueAnimator.getAnimatedValue();
                    searchTip.setText(TextFormatter.getInstance().format(dotFrames[frame % dotFrames.length]));
                }
            });
        }
        dotsAnimator.start();
    }


    /**
     * Rapid repeat taps are dropped. The casts need serializable runtime objects (ArrayList and
     * HashMap qualify), otherwise ClassCastException is thrown. The keys must match those read in
     * initData.
     */
    public static void launch(Activity activity,List<CanJoinFamilyTreeBean.CanJoinClanList> clanList, HashMap<String,String > locationMap,List<CanJoinFamilyTreeBean.PersonInfo> personList) {

        if (ClickThrottle.isRapidClick()) {
            return;
        }
        Intent intent = new Intent(activity, RegistSplashActivity.class);
        intent.putExtra("canJoinClanList", (Serializable)clanList);
        intent.putExtra("map", (Serializable) locationMap);
        intent.putExtra("personList",(Serializable)personList);
        activity.startActivity(intent);
    }
}
