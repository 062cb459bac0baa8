/*
 * Robolectric tests drive MenuActivity, which lists menu rows for an ItemData passed as the
 * "MENU_ITEM" extra. They check which rows the screen builds and hides, what taps on those rows
 * launch, the error-and-retry path, the v5 tab bar and the golf bar. Every test starts from the
 * first bundled dealer. Most tests open the screen through openMenu. titles reads the private row
 * list by reflection, and bound creates and binds a fresh row through the adapter, so a row's
 * visibility or colour reflects app state at the moment it is bound.
 */
package com.cydevo.alldealership.activities.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevo.alldealership.activities.dashboard.DashboardActivity;
import com.cydevo.alldealership.activities.dashboard.HomeScreens;
import com.cydevo.alldealership.activities.dashboardv5.DashboardV5Activity;
import com.cydevo.alldealership.activities.mycar.MyCarActivity;
import com.cydevo.alldealership.activities.signinv3.SignInV3Activity;
import com.cydevo.alldealership.activities.webview.WebViewActivity;
import com.cydevo.alldealership.model.ItemData;
import com.cydevo.centralavenue.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import config.AppConfig;
import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * The application context is used both to build intents and to read the expected strings and
     * prefs.
     */
    private final Context context = HomeScreens.context();

    @Before
    public void setUp() {
        // Selecting the same bundled dealer before every test keeps the asserted titles, phone
        // numbers and URLs independent of test order.
        HomeScreens.selectBundledDealer(0);
    }

    private MenuActivity openMenu(String title, int tag, String url) {
        // The url names the JSON menu file the activity loads, such as "Menu_Contact". The
        // missing-file test shows that a url with no matching file gives the error state.
        ItemData item = new ItemData(title, tag, "menu", url);
        // setup() runs create, start and resume, so the views and the list are ready before any
        // assertion.
        return Robolectric.buildActivity(MenuActivity.class, new Intent(context, MenuActivity.class).putExtra("MENU_ITEM", item)).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<String> titles(MenuActivity menu) throws Exception {
        // displayItems holds every row the adapter shows, including rows bound as hidden; for
        // example, "More Location" is listed but GONE.
        Field field = MenuActivity.class.getDeclaredField("displayItems");
        field.setAccessible(true);
        List<String> titles = new ArrayList<>();
        // The unchecked cast assumes the field holds ItemData. getTitle resolves each title
        // against the activity.
        for (ItemData item : (List<ItemData>) field.get(menu)) {
            titles.add(item.getTitle(menu));
        }
        return titles;
    }

    /** A row of the list bound to the item at the position. */
    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder bound(MenuActivity menu, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = menu.recyclerView.getAdapter();
        // Every position gets a holder of view type 0. The header test shows that binding alone
        // switches a row to its header look.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(menu.recyclerView, 0);
        // Binding afresh, rather than reading an on-screen child, lets a row bound after
        // saveOneCar show the new state.
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /** The visibility the list gives the row at the position. */
    private static int row(MenuActivity menu, int position) {
        return bound(menu, position).itemView.getVisibility();
    }

    @Test
    public void homeContactTileOpensTheDealersContactMenu() throws Exception {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class, new Intent(context, DashboardActivity.class)).setup().get();
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        // Position 3 of the home grid is the contact tile. The intent it starts is then built into
        // a real MenuActivity.
        HomeScreens.clickRow(grid, 3);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        assertEquals("Contact Us", menu.tvToolbarTitle.getText().toString());
        // State 0 is the loaded list; the missing-file test shows 4 for the error view.
        assertEquals(0, menu.multiStateView.getViewState());
        // Outside v5 the tab bar stays hidden, and without tag 501 so does the golf bar.
        assertEquals(View.GONE, menu.llTabBar.getVisibility());
        assertEquals(View.GONE, menu.menuLayout.getVisibility());
        // the north store's row is not this dealer's; the group build adds "More Location", which
        // like the preferred-location row stays out of sight outside a dealer group
        List<String> titles = titles(menu);
        assertEquals(List.of("Contact Us", "Call Sales", "Call Service", "Email Us", "Website", "Directions", "More Location"), titles);
        // Index 6 is "More Location": it is in the list but hidden, because GROUP_VERSION is not
        // set here.
        assertEquals(View.GONE, row(menu, 6));
        assertEquals(View.VISIBLE, row(menu, 1));

        // Row 1 is "Call Sales". Tapping it starts a dial intent, not a direct call, with the
        // dealer's sales number.
        HomeScreens.clickRow(menu.recyclerView, 1);
        Intent dial = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
    }

    @Test
    public void locationRowsFollowTheDealerGroupAndTheOpenedLocation() throws Exception {
        // With the GROUP_VERSION boolean pref set, the list keeps the preferred-location row at 6
        // and shows the more-location row at 7.
        PrefsStore.put(context, "GROUP_VERSION", true, PrefsStore.PrefType.BOOLEAN);
        MenuActivity group = openMenu("Contact Us", 16, "Menu_Contact");
        List<String> titles = titles(group);
        assertEquals("Preferred Location", titles.get(6));
        assertEquals("More Location", titles.get(7));
        assertEquals(View.VISIBLE, row(group, 7));

        // a location is opened: the menu's own "more locations" row goes, nothing is added
        HomeScreens.writeJson("Menu_Contact.json", "[{\"Title\":\"Call Sales\",\"Tag\":1,\"Type\":\"call\"},"
                + "{\"Title\":\"Other Stores\",\"Tag\":2,\"Type\":\"morelocations\"},"
                + "{\"Title\":\"Preferred Location\",\"Tag\":7,\"Type\":\"preferredmenu\"}]");
        // openedLocationIndex is static state shared by all tests. Here 0 marks a location as
        // opened for a visit.
        AppConfig.openedLocationIndex = 0;
        try {
            assertEquals(List.of("Call Sales", "Preferred Location"), titles(openMenu("Contact Us", 16, "Menu_Contact")));
        } finally {
            // The reset sits in finally so that a failed assertion cannot leave a location opened
            // for later tests, because setUp does not clear it.
            AppConfig.openedLocationIndex = -1;
        }
    }

    @Test
    public void rowsShowHeadersAlternateColoursAndHideTag16AndLogoutRowsOnceSignedIn() throws Exception {
        // Row 0 has an empty Type and Tag 0 and is drawn as a header. Row 1 has no Type, row 2 is
        // a tag-16 submenu and row 3 is a logout row.
        HomeScreens.writeJson("Menu_Test.json", "[{\"Title\":\"Tools\",\"Tag\":0,\"Type\":\"\"},"
                + "{\"Title\":\"Calculator\",\"Tag\":41},{\"Title\":\"Contact\",\"Tag\":16,\"Type\":\"menu\",\"Url\":\"Menu_Contact\"},"
                + "{\"Title\":\"Sign Out\",\"Tag\":30,\"Type\":\"logout\"}]");
        MenuActivity menu = openMenu("Test", 16, "Menu_Test");
        RecyclerView.ViewHolder header = bound(menu, 0);
        assertEquals(View.VISIBLE, header.itemView.findViewById(R.id.title_2).getVisibility());
        assertEquals(View.GONE, header.itemView.findViewById(R.id.title).getVisibility());
        // Position 2 is white and position 1 is #EEEEEE, so the background alternates by position.
        assertEquals(Color.parseColor("#FFFFFF"), ((CardView) bound(menu, 2).itemView).getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.parseColor("#EEEEEE"), ((CardView) bound(menu, 1).itemView).getCardBackgroundColor().getDefaultColor());
        assertEquals(View.VISIBLE, row(menu, 2));

        // Once a car is saved, rebinding hides the tag-16 row and the logout row while the plain
        // row stays visible.
        HomeScreens.saveOneCar();
        assertEquals(View.GONE, row(menu, 2));
        assertEquals(View.VISIBLE, row(menu, 1));
        assertEquals(View.GONE, row(menu, 3));
    }

    @Test
    public void missingMenuFileShowsTheErrorStateAndRetryReloads() throws Exception {
        MenuActivity menu = openMenu("Parts", 16, "Menu_Parts");
        // The toast comes from the failed JSON load, before the error state is shown.
        assertEquals(context.getString(R.string.error_loading_file_json_format), ShadowToast.getTextOfLatestToast());
        // State 4 is the error view; its message and retry label are checked next.
        assertEquals(4, menu.multiStateView.getViewState());
        assertEquals(context.getString(R.string.error_menu_activity), menu.tvError.getText().toString());
        assertEquals(context.getString(R.string.try_again), menu.btnError.getText().toString());

        // The file is written only after the first failure, which shows that retry reads it again
        // instead of reusing the failed result.
        HomeScreens.writeJson("Menu_Parts.json", "[{\"Title\":\"Order Parts\",\"Tag\":3,\"Type\":\"tel:5550112\"}]");
        // Retry reloads the same url and returns the screen to state 0 with the newly written row.
        HomeScreens.click(menu.btnError);
        assertEquals(0, menu.multiStateView.getViewState());
        assertEquals(List.of("Order Parts"), titles(menu));
    }

    @Test
    public void withoutItemTheScreenClosesWithAMessage() {
        // The intent has no MENU_ITEM extra, so the activity toasts and finishes during creation.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, new Intent(context, MenuActivity.class)).setup().get();
        assertEquals(context.getString(R.string.error_missing_parameters), ShadowToast.getTextOfLatestToast());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void v5MenuHasTheTabBarAndTheSignInOrMyCardButton() throws Exception {
        // The v5 display version is set before the activity is built, because the layout is chosen
        // while the screen opens.
        HomeScreens.useConfig("APP_DISPLAY_VERSION", "\"v5\"");
        MenuActivity menu = openMenu("Contact Us", 16, "Menu_Contact");
        assertEquals(View.VISIBLE, menu.llTabBar.getVisibility());
        assertEquals(View.VISIBLE, menu.rl_phone.getVisibility());
        assertEquals(View.GONE, menu.toolbar.getVisibility());

        // With no customer stored, sign-in opens SignInV3Activity.
        HomeScreens.click(menu.bt_sign_in);
        // getNextStartedActivity removes each intent from the queue, so every tap below is checked
        // against the intent that tap started.
        assertEquals(SignInV3Activity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        HomeScreens.click(menu.iv_phone);
        // The phone icon opens the contact menu in a new MenuActivity and, as the next assertion
        // shows, leaves this screen open.
        assertEquals("Menu_Contact", ((ItemData) shadowOf(menu).getNextStartedActivity().getParcelableExtra("MENU_ITEM")).getUrl());
        assertFalse(menu.isFinishing());
        HomeScreens.click(menu.rlLocations);
        assertEquals(MoreLocationMapActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        HomeScreens.click(menu.rlMyCars);
        assertEquals(MyCarActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        HomeScreens.click(menu.rlMore);
        Intent more = shadowOf(menu).getNextStartedActivity();
        assertEquals("Menu_More", ((ItemData) more.getParcelableExtra("MENU_ITEM")).getUrl());
        // isFinishing stays true once it is set. This shows that one of the locations, my-cars or
        // more taps finished the screen, but not which one.
        assertTrue(menu.isFinishing());

        HomeScreens.saveOneCar();
        // With a stored car, customer id and name, the v5 toolbar shows the name and sign-in opens
        // the My Card page instead.
        PrefsStore.put(context, "CUSTOMER_ID", "C-7", PrefsStore.PrefType.STRING);
        PrefsStore.put(context, "CUSTOMER_NAME", "Dana Rivers", PrefsStore.PrefType.STRING);
        menu = openMenu("More", 16, "Menu_More");
        assertEquals("Dana Rivers", menu.tv_toolbar_text.getText().toString());
        HomeScreens.click(menu.bt_sign_in);
        Intent card = shadowOf(menu).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), card.getComponent().getClassName());
        // The customer id fills both cid and u. The remaining query values come from the bundled
        // config and dealer.
        assertEquals("https://api.dealerhub.example/content/MyCard/MyCard.aspx?cid=C-7&a=100&DFLID=101&u=C-7&fcm=&dn=ANDROID&v=1.0", card.getStringExtra("URL"));
        HomeScreens.click(menu.rlHome);
        assertEquals(DashboardV5Activity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void golfTagShowsTheGolfBarWhoseIconsOpenTheLinkPages() {
        // Tag 501 shows the golf bar even on the More menu.
        MenuActivity menu = openMenu("More Options", 501, "Menu_More");
        assertEquals(View.VISIBLE, menu.menuLayout.getVisibility());

        HomeScreens.click(menu.weatherIconIv);
        Intent weather = shadowOf(menu).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), weather.getComponent().getClassName());
        // The weather icon builds a GetLink URL with type=WEATHER and tags the intent with
        // golf_type GOLF_WEATHER.
        assertEquals("https://api.dealerhub.example/app/v1/GetLink.aspx?type=WEATHER&a=100&DFLID=101&u=&fcm=&dn=ANDROID&v=1.0", weather.getStringExtra("URL"));
        assertEquals("GOLF_WEATHER", weather.getStringExtra("golf_type"));
        // Opening the weather page also finishes the menu.
        assertTrue(menu.isFinishing());
    }
}
