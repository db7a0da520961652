/*
 * Form section for a clan record's collateral-ancestor data, inflated and bound in the
 * constructor. A host must call setupView with the activity, the edit fragment, the record and the
 * edit mode before any interaction, since every handler reads those fields. setupView fills the
 * inputs and sets both yes/no radio pairs from isAncestor. It also greys and locks the inputs for
 * two read-only modes, picks which radio group is shown and may hide the add area. The editable
 * group writes "1" or "0" into editFragment.ancestor, the other group only shows a tip and
 * reverts, and the getters return trimmed field text for saving.
 */
package com.milario.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.application.MyApplication;
import com.milario.domain.ClanInfoDataBeanInfo;
import com.milario.fragment.ClanEditBasicFragment;
import com.alronor.app.alronor.R;

import app.common.ToastHelper;
import app.chat.AppPrefs;

// 添加族谱祖宗视图
public class ClanCollateralAncestorView extends LinearLayout {

    /**
     * These three references are null until setupView stores them.
     */
    private Activity activity = null;
    private ClanEditBasicFragment editFragment = null;
    private ClanInfoDataBeanInfo info = null;

    /**
     * ButterKnife fills these view fields from the inflated layout in the constructor.
     */
    @BindView(R.id.cv_add_collateral_info)
    CardView cvAddCollateralInfo;
    @BindView(R.id.rg_add_collateral)
    RadioGroup rgAddCollateral;
    @BindView(R.id.rb_add_collateral_yes)
    RadioButton rbAddCollateralYes;
    @BindView(R.id.rb_add_collateral_no)
    RadioButton rbAddCollateralNo;
    @BindView(R.id.tv_add_collateral_name)
    TextView tvAddCollateralName;
    @BindView(R.id.et_add_collateral_name)
    EditText etAddCollateralName;
    @BindView(R.id.view_add_collateral_name)
    View viewAddCollateralName;
    @BindView(R.id.et_add_collateral)
    EditText etAddCollateral;
    @BindView(R.id.view_add_collateral)
    View viewAddCollateral;
    @BindView(R.id.et_add_pedigree)
    EditText etAddPedigree;
    @BindView(R.id.cl_collateral)
    ConstraintLayout clCollateral;
    @BindView(R.id.ll_add_collateral_group)
    LinearLayout llAddCollateralGroup;

    @BindView(R.id.tv_collateral_flag)
    TextView tvCollateralFlag;
    @BindView(R.id.rb_add_collateral_yes1)
    RadioButton rbAddCollateralYes1;
    @BindView(R.id.rb_add_collateral_no1)
    RadioButton rbAddCollateralNo1;
    @BindView(R.id.rg_add_collateral1)
    RadioGroup rgAddCollateral1;

    @BindView(R.id.cl_lost_generation)
    ConstraintLayout clLostGeneration;
    @BindView(R.id.et_lost_generation)
    EditText etLostGeneration;

    /**
     * Must not be null: setEditStatus switches on it, and a switch on a null String throws
     * NullPointerException.
     */
    private String editMode ;

    /**
     * Zero and nonzero levels take different branches in updateAddGroupVisibility.
     */
    private int childLevel ;
    /**
     * Read from the setupView arguments under "clickType"; may be null.
     */
    private String clickType ;

    /**
     * Resolved in setupView before setEditStatus, because applyUnEditStyle paints with it.
     */
    private int grayColor ;
    /**
     * Message shown through the edit fragment when a locked input is tapped.
     */
    private String updateMsg ;

    /**
     * Copied from the record; decides whether the lost-generation row is shown.
     */
    private boolean fatherLost = false;

    public ClanCollateralAncestorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates into this layout and binds fields at once; listeners and data come only from
        // setupView.
        LayoutInflater.from(context).inflate(R.layout.layout_collateral_ancestor, this);
        ButterKnife.bind(this);
    }

    /**
     * Yes in the editable group shows the details, records "1" on the fragment and asks it to
     * scroll to the bottom later.
     */
    private void onCollateralYesClick( View view ){
        // 这里无需判断当前的编辑模式了
        clCollateral.setVisibility( VISIBLE );
        editFragment.ancestor = "1";
        editFragment.scrollToBottomLater();
    }

    /**
     * The tip-only group never changes the value: it shows the edit tip and resets both buttons to
     * match info.getIsAncestor(), undoing the tap.
     */
    private void onCollateralYes1Click( View view ){

        showEditTip();

        // 恢复为原有选中状态
        if( "1".equals( info.getIsAncestor() ) ){
            rbAddCollateralYes1.setChecked( true );
            rbAddCollateralNo1.setChecked( false );
        }else{
            rbAddCollateralYes1.setChecked( false );
            rbAddCollateralNo1.setChecked( true );
        }
    }

    /**
     * No hides the details and records "0", with no scroll.
     */
    private void onCollateralNoClick( View view ){
        // 这里无需判断当前的编辑模式了
        clCollateral.setVisibility( GONE );
        editFragment.ancestor = "0";
    }

    /**
     * Same as the yes handler of this group: tip, then restore the record's state.
     */
    private void onCollateralNo1Click( View view ){

        showEditTip();

        // 恢复为原有选中状态
        if( "1".equals( info.getIsAncestor() ) ){
            rbAddCollateralYes1.setChecked( true );
            rbAddCollateralNo1.setChecked( false );
        }else{
            rbAddCollateralYes1.setChecked( false );
            rbAddCollateralNo1.setChecked( true );
        }
    }

    /**
     * Locked inputs send taps here to show the update message.
     */
    private void onCollateralFieldClick( View view ){
        // 显示修改提示
        showUpdateMessage();
    }

    private void onCollateralNameClick( View view ){
        // 显示修改提示
        showUpdateMessage();
    }

    private void onPedigreeFieldClick( View view ){
        // 显示修改提示
        showUpdateMessage();
    }

    // 设为不可编辑样式
    private void applyUnEditStyle(){

        // 设置字体颜色
        setChildUnEditColor(clCollateral);

        // 禁止输入，点击时显示修改提示
        setInputClickListeners();

    }

    /**
     * The editable group is shown only for edit_all_information or un_edit_name_only on a record
     * whose isAppointAncestor is "1"; e.g. un_edit_information_only always gets the tip group.
     * Listeners go on all four buttons, but only the visible group can be tapped.
     */
    private void initRadioGroups(){

        // 可编辑且为指定祖宗时使用可选的单选组，否则使用只显示提示的单选组
        if(( "edit_all_information".equals( editMode ) || "un_edit_name_only".equals( editMode ) )
                && "1".equals( info.getIsAppointAncestor() )){
            rgAddCollateral1.setVisibility( GONE );
            rgAddCollateral.setVisibility( VISIBLE );
        }else{
            rgAddCollateral1.setVisibility( VISIBLE );
            rgAddCollateral.setVisibility( GONE );
        }

        rbAddCollateralYes.setOnClickListener(view -> {
            onCollateralYesClick( view );
        });

        rbAddCollateralYes1.setOnClickListener(view -> {
            onCollateralYes1Click( view );
        });


        rbAddCollateralNo.setOnClickListener(view -> {
            onCollateralNoClick( view );
        });

        rbAddCollateralNo1.setOnClickListener(view -> {
            onCollateralNo1Click( view );
        });
    }

    /**
     * Hides the add group at a nonzero level when the record is someone else's, or at level 0 when
     * clickType is "0"; otherwise the layout's visibility stays. A null userId counts as someone
     * else's.
     */
    private void updateAddGroupVisibility() {

        String userId = info.getUserId();
        boolean myself = userId != null && userId.equals(AppPrefs.getInstance().getUserId());

        if( childLevel != 0
                && !myself ){
            llAddCollateralGroup.setVisibility( View.GONE );
        }else if( childLevel == 0
                && "0".equals( clickType ) ){
            llAddCollateralGroup.setVisibility( View.GONE );
        }
    }

    /**
     * A null key listener blocks typing, and the click listeners show the update message instead.
     */
    private void setInputClickListeners(){

        // 设置不可输入
        etAddCollateral.setKeyListener(null);
        etAddCollateralName.setKeyListener(null);
        etAddPedigree.setKeyListener(null);

        etAddCollateral.setOnClickListener( view -> {
            onCollateralFieldClick( view );
        });

        etAddCollateralName.setOnClickListener( view -> {
            onCollateralNameClick( view );
        });

        etAddPedigree.setOnClickListener( view -> {
            onPedigreeFieldClick( view );
        });
    }

    /**
     * Both radio pairs get the same state so whichever group is shown agrees; any isAncestor other
     * than "1", including null, counts as no and hides the details.
     */
    private void setCheckStatus( ClanInfoDataBeanInfo info ){
        // 设置选中状态
        if( "1".equals( info.getIsAncestor() ) ){
            rbAddCollateralYes.setChecked( true );
            rbAddCollateralNo.setChecked( false );

            rbAddCollateralYes1.setChecked( true );
            rbAddCollateralNo1.setChecked( false );
            clCollateral.setVisibility( View.VISIBLE );

        }else{
            rbAddCollateralYes.setChecked( false );
            rbAddCollateralNo.setChecked( true );

            rbAddCollateralYes1.setChecked( false );
            rbAddCollateralNo1.setChecked( true );
            clCollateral.setVisibility( View.GONE );

        }
    }

    // 设置颜色
    private void setChildUnEditColor( ConstraintLayout clParent ){

        // Only direct children are greyed. An EditText passes both instanceof checks and is
        // coloured twice with the same value, and the flag label and four radio buttons are greyed
        // separately below.
        int childCount = clParent.getChildCount();
        for( int i = 0; i < childCount; i++ ){
            View view = clParent.getChildAt( i );

            if( view instanceof EditText ){
                ((EditText)clParent.getChildAt( i )).setTextColor( grayColor );
                ((EditText)clParent.getChildAt( i )).setHintTextColor( grayColor );
            }

            if( view instanceof TextView ){
                ((TextView)clParent.getChildAt( i )).setTextColor( grayColor );
                ((TextView)clParent.getChildAt( i )).setHintTextColor( grayColor );
            }
        }

        tvCollateralFlag.setTextColor( grayColor );
        rbAddCollateralYes.setTextColor( grayColor );
        rbAddCollateralNo.setTextColor( grayColor );
        rbAddCollateralYes1.setTextColor( grayColor );
        rbAddCollateralNo1.setTextColor( grayColor );

    }

    private void setDataInfo(ClanInfoDataBeanInfo info ){
        etAddCollateralName.setText( info.getAncestralBranchName() );

        // getFormat must be non-null; an empty format leaves the field as the layout set it, and
        // every "%s世" is removed, e.g. "A%s世B" becomes "AB".
        if( info.getFormat().length() > 0 ){
            String format = info.getFormat().replaceAll("%s世", "");
            etAddCollateral.setText( format );
        }

        etAddPedigree.setText( info.getNumber() );

        // The lost-generation row shows only when the father is lost, but its text is filled
        // either way.
        fatherLost =  info.isFatherIsLost();
        if( fatherLost ){
            clLostGeneration.setVisibility( VISIBLE );
        }else{
            clLostGeneration.setVisibility( GONE );
        }
        etLostGeneration.setText( info.getLostGeneration() );
    }

    /**
     * Only these two modes lock the inputs; any other mode, including edit_all_information, leaves
     * them editable.
     */
    private void setEditStatus( String editMode ){

        // 不处理 edit_all_information 状态，默认设置都为可编辑状态

        switch ( editMode ){
            case "change_appellation_only": // 只能修改称谓，即不可编辑
            case "un_edit_information_only": // 都不可编辑

                applyUnEditStyle();
                break;
        }
    }

    // 显示修改提示
    private void showUpdateMessage(){
        editFragment.showAppellationTip( updateMsg );
    }

    /**
     * Uses the activity from setupView to build the dialog text.
     */
    private void showEditTip(){
        ToastHelper.getInstance().showDialog(
                activity,
                activity.getString(R.string.tip_edit_collect)
        );
    }

    public String getCollateral() {
        return etAddCollateral.getText().toString().trim();
    }

    public String getCollateralName() {
        return etAddCollateralName.getText().toString().trim();
    }

    /**
     * Reads only the editable group's yes button; setCheckStatus keeps it matching the record even
     * when that group is hidden.
     */
    public boolean getCollateralStatus(){
        return rbAddCollateralYes.isChecked();
    }

    public String getLostGeneration(){
        return etLostGeneration.getText().toString().trim();
    }

    public String getPedigree() {
        return etAddPedigree.getText().toString().trim();
    }

    /**
     * args must be non-null. The steps run in order: data, check state, edit lock, radio group
     * choice, then add-area visibility.
     */
    public void setupView(
            Activity activity,
            ClanEditBasicFragment editFragment,
            ClanInfoDataBeanInfo info,
            String editMode,
            int childLevel,
            Bundle args
    ) {
        this.activity = activity;
        this.editFragment = editFragment;
        this.info = info;
        this.childLevel = childLevel;
        this.editMode = editMode;

        clickType = args.getString( "clickType" );

        grayColor = ContextCompat.getColor(
                MyApplication.getInstance(),
                R.color.color_back_gray
        );

        // Cached so later taps on locked inputs show this record's message.
        updateMsg = info.getUpdatePersonInfoMsg();

        // 设置数据
        setDataInfo( info );

        // 设置选中状态
        setCheckStatus( info );

        // 设置编辑状态
        setEditStatus( editMode );

        // 初始化 RadioGroup
        initRadioGroups();

        // 更新“添加”区域的可见性
        updateAddGroupVisibility();
    }
}
