/*
 * Lets the user pick a clan's interests and hands the edited selection back to the hosting
 * activity. onCreateView reads the activity's clanInfo into three maps. selectedHobbies maps each
 * predefined child dictId to whether it is checked, and selfHobbyMap holds the self-added names
 * for each parent. selectedChildren maps each parent display name to the names shown in the
 * summary list. The first time the fragment becomes visible, it builds a grid of parent hobbies
 * and a checkbox popup; tapping a parent fills the popup, and confirming writes the checked states
 * back into the maps. onComplete and hasChanges turn the maps into comma-separated strings and
 * compare them with the strings loaded at the start.
 */
package com.milario.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.activity.ClanEditInfoActivity;
import com.milario.adapter.InterestAdapter;
import com.milario.adapter.InterestPopAdapter;
import com.milario.adapter.InterestingNineAdapter;
import com.milario.domain.ClanInfoDataBeanInfo;
import com.milario.domain.ClanInterestBeanInfo;
import com.milario.domain.HobbyInfo;
import com.milario.util.ClanDataHelper;
import com.callanix.utils.screen.ScreenUtils;
import com.common.widght.popwindow.CreateMyHobbyPopWindow;
import com.alronor.app.alronor.R;

import app.callback.BundleCallback;
import app.callback.VoidCallback;
import app.chat.DisplayUtil;
import app.common.ToastHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EditInterestFragment extends Fragment implements VoidCallback {

    private RecyclerView hobbyGridView;
    private ListView hobbyListView;
    private View rootView;
    /**
     * The hosting activity, cast to BundleCallback; onComplete sends it the two result bundles.
     */
    private BundleCallback host;
    private PopupWindow popWindow;
    private View popView;
    private RecyclerView popRecyclerView;
    private TextView cancelView;
    private TextView sureView;
    private TextView titleView;
    private RelativeLayout createInterestLayout;
    private InterestAdapter selectedHobbyAdapter;
    /**
     * Makes the popup and grid setup in setUserVisibleHint happen only once.
     */
    private boolean initialized = false;
    /**
     * Checked flags for the popup rows, kept in the same order as the items array built in
     * showChildHobbies.
     */
    private boolean[] checkedStates;
    /**
     * Holds one empty string per popup row, so the row count matches; the row text comes from the
     * array given to setInterests.
     */
    private List<String> placeholderItems;
    private InterestPopAdapter popAdapter;
    private List<HobbyInfo.HobbyListBean> hobbyList;
    /**
     * Unchecked children keep a false entry, and getHobbyIdsText skips them.
     */
    private Map<String, Boolean> selectedHobbies;
    private Map<String, List<String>> selectedChildren;
    /**
     * Keyed by the text before the dot in each stored self-hobby entry, and looked up by the
     * parent dictId in showChildHobbies and the confirm handlers.
     */
    private Map<String, List<String>> selfHobbyMap;
    /**
     * Together with selfHobby, this is the baseline for change detection; both stay null when the
     * activity has no clanInfo.
     */
    private String hobbyIds;
    private String selfHobby;

    /**
     * Two empty or null values count as unchanged, and so do equal strings; anything else counts
     * as changed. For example, null and "" give false, while "1,2" and "2,1" give true because
     * order matters.
     */
    private boolean isChanged(String loaded, String current) {
        return ((loaded == null || loaded.length() == 0) && (current == null || current.length() == 0)) ? false : (loaded != null && loaded.equals(current)) ? false : true;
    }

    /**
     * Runs from onCreateView, so the header grid is added to the list before initGridView sets the
     * list's adapter; the grid then scrolls together with the summary list.
     */
    private void initHeaderView() {
        View headerView = View.inflate(getContext(), R.layout.gridview_interest, null);
        hobbyGridView = headerView.findViewById(R.id.rv_interest_position);
        hobbyListView = rootView.findViewById(R.id.lv_interest);
        hobbyListView.addHeaderView(headerView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_editinterest, container, false);
        initHeaderView();
        // The hosting activity must implement BundleCallback and must be a ClanEditInfoActivity,
        // or these casts throw.
        host = (BundleCallback) getActivity();
        selectedHobbies = new ArrayMap();
        List<ClanInterestBeanInfo> selfHobbies = new ArrayList<>();
        selectedChildren = new LinkedHashMap();
        selfHobbyMap = new ArrayMap();
        ClanEditInfoActivity activity = (ClanEditInfoActivity) getActivity();
        if (activity.clanInfo != null) {
            selectedHobbies = parseHobbySelection(activity.clanInfo);
            // Besides returning the list, this also fills selfHobbyMap and the two baseline
            // fields.
            selfHobbies = parseSelfHobby(activity.clanInfo);
        }
        // When clanInfo is null, this map is built from the empty starting collections.
        selectedChildren = ClanDataHelper.buildHobbyMap(selectedHobbies, selfHobbies);
        return rootView;
    }

    /**
     * Splits the stored text on commas, then each part on a dot. For example, "12.Chess,12.Go,7"
     * gives (12,Chess), (12,Go) and (7,""), and leaves selfHobbyMap as {12:[Chess,Go], 7:[""]}.
     * getSelfHobby must be non-null, because its length is read.
     */
    private List<ClanInterestBeanInfo> parseSelfHobby(ClanInfoDataBeanInfo info) {
        List<ClanInterestBeanInfo> selfHobbies = new ArrayList<>();
        if (info != null) {
            hobbyIds = info.getHobbyIds();
            selfHobby = info.getSelfHobby();
            if (info.getSelfHobby().length() > 0) {
                String[] hobbies = info.getSelfHobby().split(",");
                for (String hobby : hobbies) {
                    String[] parts = hobby.split("\\.");
                    String parentName = parts.length > 0 ? parts[0] : "";
                    String childName;
                    if (parts.length > 1) {
                        childName = parts[1];
                    } else {
                        childName = "";
                    }
                    selfHobbies.add(new ClanInterestBeanInfo(parentName, childName));
                    if (selfHobbyMap.containsKey(parts[0])) {
                        List<String> childList = selfHobbyMap.get(parts[0]);
                        String childNameToAdd = parts.length > 1 ? parts[1] : "";
                        childList.add(childNameToAdd);
                        selfHobbyMap.remove(parts[0]);
                        selfHobbyMap.put(parts[0], childList);
                    } else {
                        List<String> childList = new ArrayList<>();
                        String childNameToAdd = parts.length > 1 ? parts[1] : "";
                        childList.add(childNameToAdd);
                        selfHobbyMap.put(parts[0], childList);
                    }
                }
            }
        }
        return selfHobbies;
    }

    /**
     * Marks each dictId in the clan's hobby list as selected; a repeated dictId ends up as a
     * single entry.
     */
    private Map<String, Boolean> parseHobbySelection(ClanInfoDataBeanInfo info) {
        Map<String, Boolean> selectedHobbies = new ArrayMap();
        if (info != null && info.getHobby().size() > 0) {
            List<ClanInterestBeanInfo> hobbies = info.getHobby();
            if (hobbies != null && hobbies.size() > 0) {
                int count = hobbies.size();
                for (int i = 0; i < count; i++) {
                    selectedHobbies.put(hobbies.get(i).getDictId(), true);
                }
            }
        }
        return selectedHobbies;
    }

    /**
     * Collects the ids mapped to true, in the map's iteration order, and joins them with commas.
     * In the several-id branch, null or empty ids are skipped. For example, {3:true, 5:false,
     * 8:true} gives "3,8", and an empty map gives "".
     */
    private String getHobbyIdsText() {
        List<String> ids = new ArrayList<>();
        StringBuilder idsBuilder = new StringBuilder();
        if (selectedHobbies != null) {
            for (String id : selectedHobbies.keySet()) {
                if (selectedHobbies != null && selectedHobbies.containsKey(id)) {
                    boolean selected = selectedHobbies.get(id);
                    if (selected) {
                        ids.add(id);
                    }
                }
            }
            if (ids.size() > 0) {
                if (ids.size() == 1) {
                    idsBuilder.append(ids.get(0));
                } else {
                    for (int i = 0; i < ids.size(); i++) {
                        String id = ids.get(i);
                        if (id != null && id.length() > 0) {
                            if (idsBuilder.length() > 0) {
                                idsBuilder.append(",");
                            }
                            idsBuilder.append(id);
                        }
                    }
                }
            }
        }
        return idsBuilder.toString();
    }

    /**
     * Does the reverse of parseSelfHobby, writing every child as "key.child" and joining the
     * entries with commas. For example, {12:[Chess,Go]} gives "12.Chess,12.Go", and an empty map
     * gives "".
     */
    private String getSelfHobbyText() {
        StringBuilder hobbyBuilder = new StringBuilder();
        if (selfHobbyMap != null && selfHobbyMap.size() > 0) {
            for (Map.Entry<String, List<String>> entry : selfHobbyMap.entrySet()) {
                if (entry != null && entry.getValue() != null) {
                    List<String> children = entry.getValue();
                    int count = children.size();
                    for (int i = 0; i < count; i++) {
                        if (hobbyBuilder.length() > 0) {
                            hobbyBuilder.append(",");
                            hobbyBuilder.append(entry.getKey());
                            hobbyBuilder.append(".");
                            hobbyBuilder.append(children.get(i));
                        } else {
                            // The first entry starts the builder; each later entry is added after
                            // a comma.
                            hobbyBuilder = new StringBuilder(entry.getKey() + "." + children.get(i));
                        }
                    }
                }
            }
        }
        return hobbyBuilder.toString();
    }

    @Override
    public void onComplete() {
        Bundle idsBundle = new Bundle();
        Bundle selfHobbyBundle = new Bundle();
        idsBundle.putString("hobbyIds", getHobbyIdsText());
        selfHobbyBundle.putString("selfHobby", getSelfHobbyText());
        // When the value matches the loaded one, the "same" marker replaces the text put into the
        // bundle above.
        if (isChanged(hobbyIds, getHobbyIdsText())) {
            idsBundle.putString("hobbyIds", getHobbyIdsText());
        } else {
            idsBundle.putString("hobbyIds", "same");
        }
        if (isChanged(selfHobby, getSelfHobbyText())) {
            selfHobbyBundle.putString("selfHobby", getSelfHobbyText());
        } else {
            selfHobbyBundle.putString("selfHobby", "same");
        }
        if (host != null) {
            // The host receives the ids under the key "hobbyIds" and the self hobbies under
            // "selfHobby".
            host.onBundles(idsBundle, selfHobbyBundle);
        }
    }

    /**
     * Shows the parent hobbies in a three-column grid. The summary list adapter is given the same
     * selectedChildren map, which the later handlers change and then pass to it again.
     */
    private void initGridView() {
        hobbyList = ClanDataHelper.getHobbyList();
        InterestingNineAdapter gridAdapter = new InterestingNineAdapter(getActivity(),
                R.layout.layout_item_gridview, hobbyList, ScreenUtils.getScreenWidth(getActivity()));
        hobbyGridView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        hobbyGridView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
        selectedHobbyAdapter = new InterestAdapter(getActivity());
        selectedHobbyAdapter.setData(selectedChildren);
        hobbyListView.setAdapter(selectedHobbyAdapter);
        selectedHobbyAdapter.notifyDataSetChanged();
        gridAdapter.setOnItemClickListener((adapter, view, position) -> onHobbyClicked(adapter, view, position));
    }

    private void onHobbyClicked(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes hobbyList, which is the same list the grid adapter shows.
        HobbyInfo.HobbyListBean selectedHobby = hobbyList.get(position);
        if (selectedHobby != null) {
            showChildHobbies(selectedHobby.getDictName(), selectedHobby, selectedHobby.getDictId());
        }
    }

    private void initPopWindow() {
        popView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_selectinterest, null);
        cancelView = popView.findViewById(R.id.tv_interest_cancel);
        sureView = popView.findViewById(R.id.tv_interest_sure);
        titleView = popView.findViewById(R.id.tv_interest_title);
        createInterestLayout = popView.findViewById(R.id.rl_create_interest);
        // Built non-focusable and closable by an outside touch; its dismiss listener restores the
        // window opacity after a delay.
        popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popWindow.setAnimationStyle(R.style.dialogstyle1);
        popWindow.setOutsideTouchable(true);
        popWindow.setOnDismissListener(new DismissListener());
        popRecyclerView = popView.findViewById(R.id.rv_interest_pop);
        ((SimpleItemAnimator) popRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        placeholderItems = new ArrayList<>();
        popAdapter = new InterestPopAdapter(R.layout.item_interest_dialog, placeholderItems);
        popRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        popRecyclerView.setAdapter(popAdapter);
        popAdapter.setOnItemClickListener((adapter, view, position) -> onPopItemClicked(adapter, view, position));
    }

    private void onPopItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // Counts the checked rows in the adapter's array. With 10 already checked, tapping a
        // checked row unchecks it, while tapping an unchecked row only shows a toast.
        boolean[] checkedStates = popAdapter.getArry();
        int checkedCount = 0;
        for (boolean checked : checkedStates) {
            if (checked) {
                checkedCount++;
            }
        }
        // At most ten items may be checked; unchecking is always allowed
        if (checkedCount > 9) {
            if (popAdapter.isChecked(position)) {
                popAdapter.toggleChecked(position);
                popAdapter.notifyItemChanged(position);
            } else {
                ToastHelper.getInstance().showDialog(getActivity(), getString(R.string.most_only_ten_item));
            }
        } else {
            popAdapter.toggleChecked(position);
            popAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Adds a typed name at the front of the parent's list in both selectedChildren (keyed by
     * display name) and selfHobbyMap (keyed by id). For example, {Sports:[Tennis]} plus "Golf"
     * becomes {Sports:[Golf, Tennis]}. A null or empty name changes nothing.
     */
    private void addCustomHobby(String hobbyName, String hobbyId, String customHobby) {
        String originalHobby = customHobby;
        if (customHobby != null && customHobby.length() > 0) {
            List<String> updatedList = new ArrayList<>();
            List<String> hobbyList = new ArrayList<>();
            if (selectedChildren.containsKey(hobbyName)) {
                hobbyList.add(originalHobby);
                hobbyList.addAll(selectedChildren.get(hobbyName));
                selectedChildren.remove(hobbyName);
                selectedChildren.put(hobbyName, hobbyList);
            } else {
                hobbyList.add(originalHobby);
                selectedChildren.put(hobbyName, hobbyList);
            }
            selectedHobbyAdapter.setData(selectedChildren);
            selectedHobbyAdapter.notifyDataSetChanged();
            if (selfHobbyMap.containsKey(hobbyId)) {
                updatedList.add(originalHobby);
                updatedList.addAll(selfHobbyMap.get(hobbyId));
                selfHobbyMap.remove(hobbyId);
            } else {
                updatedList.add(originalHobby);
            }
            selfHobbyMap.put(hobbyId, updatedList);
        }
    }

    private void dismissPopWindow(View view) {
        popWindow.dismiss();
    }

    /**
     * Rows below existingCount are self-added and are kept only if still checked; they replace the
     * parent's selfHobbyMap entry, which is left as it is when existingCount is 0. Each predefined
     * row stores true or false in selectedHobbies. For example, with existingCount 1, items [Golf,
     * Tennis, Swim] and checks [false, true, false], the self list becomes [], Tennis is true,
     * Swim is false, and the summary becomes [Tennis].
     */
    private void confirmSelection(int existingCount, String[] items, String hobbyId, String[] childIds, String hobbyName, View view) {
        popWindow.dismiss();
        checkedStates = popAdapter.getArry();
        List<String> selfHobbies = new ArrayList<>();
        if (existingCount != 0) {
            for (int i = 0; i < existingCount; i++) {
                if (checkedStates[i]) {
                    selfHobbies.add(items[i]);
                }
            }
            if (selfHobbyMap != null) {
                selfHobbyMap.remove(hobbyId);
            }
            selfHobbyMap.put(hobbyId, selfHobbies);
        }
        List<String> combinedList = new ArrayList<>(selfHobbies);
        // childIds is as long as items, so this covers only the predefined rows.
        for (int i = existingCount; i < childIds.length; i++) {
            if (checkedStates[i]) {
                selectedHobbies.put(childIds[i], true);
                combinedList.add(items[i]);
            } else {
                selectedHobbies.put(childIds[i], false);
            }
        }
        if (selectedChildren.get(hobbyName) != null) {
            selectedChildren.remove(hobbyName);
        }
        // The parent's summary entry is replaced by the checked self-added names followed by the
        // checked predefined names.
        selectedChildren.put(hobbyName, combinedList);
        selectedHobbyAdapter.setData(selectedChildren);
        selectedHobbyAdapter.notifyDataSetChanged();
    }

    /**
     * Saves the selection in the same way as confirmSelection, then opens the window for creating
     * a hobby.
     */
    private void confirmAndCreate(int existingCount, String[] items, String hobbyId, String[] childIds, String hobbyName, View view) {
        popWindow.dismiss();
        checkedStates = popAdapter.getArry();
        List<String> selfHobbies = new ArrayList<>();
        if (existingCount != 0) {
            for (int i = 0; i < existingCount; i++) {
                if (checkedStates[i]) {
                    selfHobbies.add(items[i]);
                }
            }
            if (selfHobbyMap != null) {
                selfHobbyMap.remove(hobbyId);
            }
            selfHobbyMap.put(hobbyId, selfHobbies);
        }
        List<String> combinedList = new ArrayList<>(selfHobbies);
        for (int i = existingCount; i < childIds.length; i++) {
            if (checkedStates[i]) {
                selectedHobbies.put(childIds[i], true);
                combinedList.add(items[i]);
            } else {
                selectedHobbies.put(childIds[i], false);
            }
        }
        if (selectedChildren.get(hobbyName) != null) {
            selectedChildren.remove(hobbyName);
        }
        selectedChildren.put(hobbyName, combinedList);
        selectedHobbyAdapter.setData(selectedChildren);
        selectedHobbyAdapter.notifyDataSetChanged();
        // dismiss above has already posted the listener's restore with the same 300 ms delay, so
        // this dim runs after it and the window stays dimmed.
        new Handler().postDelayed(() -> dimBackground(), 300L);
        showCreateHobbyWindow(hobbyName, hobbyId);
    }

    /**
     * A name entered in this window is added under both the parent name and the parent id, and
     * closing the window restores the window opacity.
     */
    private void showCreateHobbyWindow(String hobbyName, String hobbyId) {
        CreateMyHobbyPopWindow createHobbyWindow = new CreateMyHobbyPopWindow(getActivity());
        createHobbyWindow.setOnDismissListener(() -> restoreAlpha());
        createHobbyWindow.setCallback(selfHobby -> addCustomHobby(hobbyName, hobbyId, selfHobby));
    }

    /**
     * Lays out the rows as the self-added names first, followed by the predefined children. For
     * example, 2 self-added names and 5 children give 7 rows, with the self-added names at indexes
     * 0 and 1. The childIds slots for self-added rows stay null.
     */
    private void showChildHobbies(String hobbyName, HobbyInfo.HobbyListBean hobby, String hobbyId) {
        // A parent with more than 10 children gets a title suffix, matching the ten-item limit
        // enforced in onPopItemClicked.
        if (hobby.getChildList().size() > 10) {
            String title = hobbyName + getString(R.string.most_ten_item);
            titleView.setText(title);
        } else {
            titleView.setText(hobbyName);
        }
        List<String> existingChildren = selfHobbyMap.get(hobbyId);
        placeholderItems.clear();
        int existingCount = existingChildren == null ? 0 : existingChildren.size();
        int totalCount = hobby.getChildList().size();
        String[] items = new String[existingCount + totalCount];
        String[] childIds = new String[existingCount + totalCount];
        checkedStates = new boolean[existingCount + totalCount];
        // Self-added hobbies come first and start checked, followed by the predefined children
        if (existingChildren != null) {
            int count = existingChildren.size();
            for (int i = 0; i < count; i++) {
                items[i] = existingChildren.get(i);
                checkedStates[i] = true;
                placeholderItems.add("");
            }
        }
        for (int i = 0; i < totalCount; i++) {
            HobbyInfo.ChildListBean childHobby = (HobbyInfo.ChildListBean) hobby.getChildList().get(i);
            int index = i + existingCount;
            items[index] = childHobby.getDictName();
            childIds[index] = childHobby.getDictId();
            String childId = childHobby.getDictId();
            // A child with no entry in selectedHobbies starts unchecked.
            checkedStates[index] = selectedHobbies.get(childId) != null && selectedHobbies.get(childId);
            placeholderItems.add("");
        }
        popAdapter.setInterests(items, checkedStates);
        popAdapter.setNewData(placeholderItems);
        popRecyclerView.scrollToPosition(0);
        popAdapter.notifyDataSetChanged();
        popWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);
        popWindow.showAsDropDown(popView);
        DisplayUtil.getInstance().setWindowAlpha(0.7f, getActivity());
        // The buttons are bound again on every call, so they capture this parent's arrays and
        // existingCount.
        cancelView.setOnClickListener(view -> dismissPopWindow(view));
        sureView.setOnClickListener(view -> confirmSelection(existingCount, items, hobbyId, childIds, hobbyName, view));
        createInterestLayout.setOnClickListener(view -> confirmAndCreate(existingCount, items, hobbyId, childIds, hobbyName, view));
    }

    private void restoreAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, getActivity());
    }

    private void dimBackground() {
        DisplayUtil.getInstance().setWindowAlpha(0.7f, getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Builds the popup before the grid, so the grid's click handler finds the popup views
        // ready; later calls do nothing.
        if (isVisibleToUser && !initialized) {
            initPopWindow();
            initGridView();
            initialized = true;
        }
    }

    /**
     * Uses the same comparison as onComplete without building the bundles; the self-hobby text is
     * compared only when the ids are unchanged.
     */
    public boolean hasChanges() {
        if (isChanged(hobbyIds, getHobbyIdsText())) {
            return true;
        }
        return isChanged(selfHobby, getSelfHobbyText());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a popup that is still showing, so it does not outlive the fragment.
        if (popWindow != null) {
            if (popWindow.isShowing()) {
                popWindow.dismiss();
            }
            popWindow = null;
        }
    }

    /**
     * Restores full window opacity 300 ms after the popup closes.
     */
    class DismissListener implements PopupWindow.OnDismissListener {
        private void restoreBackground() {
            DisplayUtil.getInstance().setWindowAlpha(1.0f, getActivity());
        }

        @Override
        public void onDismiss() {
            new Handler().postDelayed(() -> restoreBackground(), 300L);
        }
    }
}
