/*
 * Hosts the connection screens in a NavHostFragment whose navigation graph is built in code. start
 * opens this activity from another one, ignoring rapid repeated taps and playing a forward slide
 * animation. finish plays the matching backward slide. onCreate sets the layout before
 * setupNavigation, because the host fragment is looked up in that layout.
 */
package com.bribevel.connection.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.milario.activity.BaseActivity;
import com.quarevex.connection.CommonFriendsFragment;
import com.quarevex.connection.ConnectionInfoFragment;
import com.quarevex.connection.ConnectionListFragment;
import com.quarevex.connection.ConnectionTypeFragment;
import com.alronor.app.alronor.R;

import app.chat.util.ClickThrottle;
import app.chat.ChatShareHelper;

public class PersonRelationActivity extends BaseActivity {

    public static void start(Activity activity_person) {
        // A tap that ClickThrottle reports as rapid is dropped, so repeated taps do not open
        // several copies.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        Intent intent = new Intent(activity_person, PersonRelationActivity.class);
        activity_person.startActivity(intent);
        ChatShareHelper.getInstance().animateSlideForward(activity_person);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied after super.finish so it replaces the default transition.
        ChatShareHelper.getInstance().animateSlideBack(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.connection_layout);
        setupNavigation();
    }

    /**
     * The connection screens form one navigation graph: connection types, then the connections of
     * a type, a connection's detail and its common friends.
     */
    private void setupNavigation() {
        // Returns null unless connection_layout holds a fragment with this id, so setContentView
        // must run first.
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_connection);
        NavController navController = host.getNavController();
        NavigatorProvider provider = navController.getNavigatorProvider();
        NavGraph graph = new NavGraph(provider.getNavigator(NavGraphNavigator.class));
        FragmentNavigator fragments = provider.getNavigator(FragmentNavigator.class);
        // ids and screens are parallel arrays: ids[i] names the destination that shows screens[i].
        // The loop runs over ids.length, so both arrays must stay the same length and in the same
        // order.
        int[] ids = {R.id.connectionType, R.id.connectionList, R.id.connectionInfo, R.id.commonFriends};
        Class<?>[] screens = {ConnectionTypeFragment.class, ConnectionListFragment.class, ConnectionInfoFragment.class, CommonFriendsFragment.class};
        for (int i = 0; i < ids.length; i++) {
            FragmentNavigator.Destination destination = fragments.createDestination();
            destination.setId(ids[i]);
            destination.setClassName(screens[i].getName());
            graph.addDestination(destination);
        }
        // The start id must belong to a destination that was already added.
        graph.setStartDestination(R.id.connectionType);
        // Setting the graph immediately shows the start destination, the connection type screen.
        navController.setGraph(graph);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setData() {

    }
}
