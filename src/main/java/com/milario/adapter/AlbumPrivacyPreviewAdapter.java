/*
 * Shows album groups, one per row. Each row's data is a map from a permission key to that group's
 * albums, plus a "hasOther" flag. convert labels the row from the matching entry in the shared
 * permission range list, parses the albums into a nested child list, and shows a "look more"
 * button when the flag is "1". Pressing the button loads the full group for that row's key,
 * replaces the entry in AlbumPrivacyPreviewActivity.albums and redraws. setKeys must be called
 * with one key per row position before the button is used.
 */
package com.milario.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.activity.AlbumPrivacyPreviewActivity;
import com.galnero.familyalbum.model.PhotoAlbumEntity;
import com.login.model.InitDataBean;
import com.alronor.app.alronor.R;

import app.callback2.MapListCallback;
import app.presenter.AlbumManager;
import app.presenter.InitDataHandler;
import app.common.ToastHelper;
import app.chat.util.JsonParser;
import app.chat.util.TextFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumPrivacyPreviewAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

	private Context context;
	/**
	 * Taken from InitDataHandler when the adapter is built. Each entry pairs a key (its value)
	 * with a display name.
	 */
	private List<InitDataBean.FieldBean> fields = InitDataHandler.permissionRangeList;

	private AlbumPrivacyPreviewChildrenAdapter childrenAdapter = null;

	private List<String> keys;

	public AlbumPrivacyPreviewAdapter(Context context, int layoutResId, List<Map<String, Object>> data) {
		super(layoutResId, data);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder holder, Map<String, Object> item) {
		final TextView name = holder.getView(R.id.tv_sort_name);
		RecyclerView recyclerView = holder.getView(R.id.videoRecyclerView);
		final TextView lookMore = holder.getView(R.id.look_more);
		Iterator iter = item.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			// Every map entry is checked against every field. A row whose key matches no field
			// keeps whatever label its view already had.
			for (int i = 0; i < fields.size(); i++) {
				if (entry.getKey().equals(fields.get(i).getValue())) {
					String key = (String) entry.getKey();
					String value = fields.get(i).getName();
					// These five keys get the "visible" suffix appended to the label, and all
					// other keys show the name alone.
					if (key.equals("0") || key.equals("6") || key.equals("1") || key.equals("2") || key.equals("3")) {
						name.setText(TextFormatter.getInstance()
								.format(value) + context.getString(R.string.visible));
					} else name.setText(TextFormatter.getInstance()
							.format(value));
					// The entry's value is round-tripped through JSON so that whatever list it
					// holds becomes PhotoAlbum objects. A parse error is logged, and the child
					// list is then left as it was.
					String json = JsonParser.toJson(entry.getValue());
					try {
						JSONArray jsonArray = new JSONArray(json);
						List<PhotoAlbumEntity.PhotoAlbum> childs = new ArrayList<>();
						for (int j = 0; j < jsonArray.length(); j++) {
							JSONObject jsonObj = (JSONObject) jsonArray.get(j);

							PhotoAlbumEntity.PhotoAlbum album
									= JsonParser.fromJson(jsonObj.toString(),
									PhotoAlbumEntity.PhotoAlbum.class);
							childs.add(album);
						}
						recyclerView.setLayoutManager(new LinearLayoutManager(context));
						childrenAdapter =
								new AlbumPrivacyPreviewChildrenAdapter(R.layout.item_album_privacy_preview_children, childs);
						recyclerView.setAdapter(childrenAdapter);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				if ("hasOther".equals(entry.getKey())) {
					if ("1".equals((String) entry.getValue())) {
						lookMore.setVisibility(View.VISIBLE);
					} else {
						lookMore.setVisibility(View.GONE);
					}
				}
			}
		}

		lookMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read at click time, so it reflects the row's current place in
				// the list.
				final int position = holder.getAdapterPosition();
				final AlbumManager presenter = new AlbumManager(context);
				presenter.setAlbumListCallback(new MapListCallback() {
					@Override
					public void onFail() {
						ToastHelper.getInstance()
								.showWarning(context.getString(R.string.look_more_err));
					}

					@Override
					public void onLoaded(List<Map<String, Object>> list) {
						//隐藏更多按钮
						lookMore.setVisibility(View.GONE);
						//更新数据
						if (list != null && list.size() > 0) {
							// Only the first returned map is used, and it replaces the row's data
							// at the same position.
							Map<String, Object> item = list.get(0);
							AlbumPrivacyPreviewActivity.albums.set(position, item);
						}

						notifyDataSetChanged();
					}

				});

				presenter.uploadAlbum(keys.get(position));
			}
		});
	}

	public void setKeys(List<String> keys) {
		this.keys = keys;
	}

}
