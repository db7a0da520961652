/*
 * Shows the basic information of one book, opened through start with the book id in the Intent
 * extra "newBookId". initData reads that id, sets up the list and its adapter over fenceList, and
 * asks BookPresenter for the page info. The presenter's listener hands the result to showBookInfo,
 * which fills the title, the text views and the list. The view fields stay null until initView
 * binds them through ButterKnife.
 */
package com.syvevex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.syvevex.adapter.FenceAdapter;
import com.syvevex.bean.NewBookInfoBean;
import com.alronor.app.alronor.R;

import app.presenter.BookPresenter;
import app.chat.util.ClickThrottle;

import java.util.ArrayList;
import java.util.List;

/**
 * 图谱的基本信息
 */

public class NewBookInfoActivity extends BaseActivity {
    @BindView(R.id.book_info_name)
    TextView infoName;
    @BindView(R.id.book_info_number)
    TextView infoNumber;

    @BindView(R.id.book_info_version)
    TextView infoVersion ;
    @BindView(R.id.book_info_editor)
    TextView infoEditor ;

    @BindView(R.id.book_info_location)
    TextView infoLocation;
    @BindView(R.id.book_info_rv)
    MyRecyclerView infoRv;
    @BindView(R.id.iv_to_ebook_contribut)
    ImageView ivContribut;

    // 最新一次的版本和编著者
    public static String lastVersion = "";
    /**
     * These are static, so they hold the values from whichever instance received a response last,
     * and keep them after that screen closes.
     */
    public static String lastEditor = "";

    private FenceAdapter adapter = null;
    
    /**
     * This list is created in initData and handed to the adapter; showBookInfo appends each
     * response's entries and then calls notifyDataSetChanged.
     */
    public List<NewBookInfoBean.NewBookFence> fenceList = null;
    @BindView(R.id.titleview)
    TitleView titleView;

    private BookPresenter presenter = null;


    /**
     * The screen is started only when ClickThrottle.isRapidClick() returns false; otherwise the
     * call does nothing. The key "newBookId" must match the one initData reads.
     */
    public static void start( Activity activity,String bookId ){
        if (!ClickThrottle.isRapidClick()) {
            Intent intent = new Intent( activity,NewBookInfoActivity.class );
            intent.putExtra( "newBookId",bookId );
            activity.startActivity( intent );
        }
    }



    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.syvevex_book_infomation_activity );
        getWindow().setBackgroundDrawable( null );


    }

    @Override
    protected void setListener() {
        titleView.setTitleListener( new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                NewBookInfoActivity.this.onBackPressed();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        } );

    }

    @Override
    protected void setData() {
        ivContribut.setVisibility( View.GONE );

    }

    @Override
    protected void initData() {
        presenter = new BookPresenter( NewBookInfoActivity.this );
        // This is null if the screen was started without the "newBookId" extra; the id goes to the
        // presenter unchecked.
        String bookId = getIntent().getStringExtra( "newBookId" );

        LinearLayoutManager manager = new LinearLayoutManager( NewBookInfoActivity.this );
        infoRv.setLayoutManager( manager );
        fenceList = new  ArrayList<NewBookInfoBean.NewBookFence>();

        adapter = new FenceAdapter( NewBookInfoActivity.this,fenceList );
        infoRv.setAdapter( adapter );

        //获取新书的基本信息
        loadBookInfo(bookId);
    }



    /**
     * 加载书的基本信息内容的数据
     */
    private void  loadBookInfo(String bookId){
        // The listener is set before the request is sent, so a result delivered for this request
        // finds it in place.
        presenter.setNewBookInfoListener( book -> showBookInfo( book ) );
        presenter.requestPageInfo( bookId );

    }

    /**
     * 显示图书的数据内容
     */
    private void showBookInfo( NewBookInfoBean.NewBook book ){
        if ( fenceList == null ) return;
        List<NewBookInfoBean.NewBookFence> list = book.getList();
        // The count shown is this response's list size, not fenceList's size: two responses of 3
        // entries each show 3 while fenceList holds 6. An empty list leaves the count and the list
        // unchanged.
        if ( list.size() > 0 ){
            fenceList.addAll(list);
            infoNumber.setText( String.valueOf( list.size() ) );
        }

        String name = book.getNewBookName();
        infoName.setText( name  );
        titleView.setTitleText( name );

        lastVersion = book.getVersion();
        infoVersion.setText( lastVersion  );

        lastEditor = book.getEditor();
        infoEditor.setText( lastEditor  );

        infoLocation.setText( book.getAddress() );

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        // This fills the @BindView fields. The methods that touch views depend on it running
        // first.
        ButterKnife.bind( this );
    }



}
