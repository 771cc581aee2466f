/*
 * Hosts a two-page pager, messages and media, with a tab bar and toolbar kept in step with the
 * current page. setupViews starts MediaDetectorService, builds the pager and chooses the first tab
 * from the "isNotification" extra. A page callback and a tab listener both restyle the tab icons,
 * labels and the toolbar title. onActivityResult passes conversation results to the messages
 * fragment and keeps access to a folder the user picked. Back and the home arrow return to the
 * messages tab before closing. The notification count is reset on every resume and on destroy.
 */
package com.dorvitra.whatsdelete.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dorvitra.whatsdelete.service.MediaDetectorService;

import adapter.HomePagerAdapter;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.binding2.TabbedToolbarBinding;

import app.chatlist.ChatListFragment;
import app.chatlist.MediaFragment;

import startup.StartupHelper;

import app.status.AppPaths;
import app.status.PermissionHelper;

import res.ArrayRes;
import res.DrawableRes;
import res.IdRes;
import res.MenuRes;
import res.StringRes;

public class HomeActivity extends BaseActivity {

    public PermissionHelper appState;
    /**
     * Exactly "false" opens the messages tab; any other value of the extra opens the media tab.
     */
    public String notificationFlag = "false";
    public TabbedToolbarBinding binding;
    public Toolbar toolbar2;
    public String[] tabNames;
    public CompositeDisposable disposables = new CompositeDisposable();
    public Bundle savedState;
    public HomePagerAdapter pagerAdapter;
    public RelativeLayout container;
    public String navigationSource;
    public PermissionHelper storageHelper;

    /**
     * The mediator's per-tab configuration does nothing, so tab text and icons come only from the
     * page callback and tab listener in setupViews.
     */
    public static void configureTab(TabLayout.Tab tab, int position) {
    }

    public final boolean isFirstTabSelected() {
        return binding.viewPager.getCurrentItem() == 0;
    }

    public final void goToFirstTab() {
        binding.viewPager.setCurrentItem(0);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // setupViews runs right after setContentView because it looks up views in the inflated
        // layout.
        binding = TabbedToolbarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupViews();
        savedState = state;

        applyWindowStyle(this);

        AppPaths.init(this);
        StartupHelper
                .init(this);

        IntentFilter filter = new IntentFilter();
        // The receiver registered here for one custom action is unregistered in onDestroy; the two
        // calls must stay paired.
        filter.addAction("com.q4u.settings.notification.action");
        registerReceiver(notificationSettingsReceiver, filter);
    }

    public void setupViews() {
        appState = new PermissionHelper(this);
        // Starts MediaDetectorService every time this screen is created.
        startService(new Intent(this, MediaDetectorService.class));

        container = (RelativeLayout) findViewById(IdRes.container);
        tabNames = getResources().getStringArray(ArrayRes.status_tabs);
        toolbar2 = findViewById(IdRes.toolbar2);

        setSupportActionBar(toolbar2);
        storageHelper =
                new PermissionHelper(this);
        notificationFlag = getIntent().getStringExtra("isNotification");
        // Opened without the extra, as PermissionActivity does: the messages tab.
        if (notificationFlag == null) notificationFlag = "false";
        System.out.println("HomeActivity.initialize fnkd nfkd,," + notificationFlag);
        // getSupportActionBar returns this toolbar only because setSupportActionBar ran above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getDrawable(DrawableRes.ic_left_black_24dp));


        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), getLifecycle(), 2);


        // Registered before the adapter and mediator are attached, so the first tab selection
        // below, which moves the pager, already passes through it. Only positions 0 and 1 are
        // styled; each one sets both tabs' icons and labels, selects the matching tab and sets the
        // toolbar title.
        binding.viewPager.registerOnPageChangeCallback(
                new ViewPager2.OnPageChangeCallback() {

                    @Override
                    public void onPageScrolled(
                            int position, float positionOffset, int positionOffsetPixels) {
                    }


                    @Override
                    public void onPageSelected(int position) {

                        System.out.println("HomeActivity.onPageSelected" + position);
                        Bundle bundle = new Bundle();
                        bundle.putInt("dashboard_select_tab", position);
                        if (position == 0) {
                            binding.tabLayout.getTabAt(0).setIcon(DrawableRes.ic_whatsapp_lite_tab_setectd);
                            binding.tabLayout.getTabAt(0).setText(StringRes.str_tab_title_message);

                            binding.tabLayout.getTabAt(1).setIcon(DrawableRes.ic_gallery_tab_unselected);
                            binding.tabLayout.getTabAt(1).setText(StringRes.media);
                            binding.tabLayout.getTabAt(0).select();

                            navigationSource = "MessagesTab";
                            toolbar2.setTitle(getResources().getString(StringRes.messages));

                            MediaFragment mediaFragment =
                                    (MediaFragment)
                                            getSupportFragmentManager().findFragmentByTag("f1");
                        }
                        else if (position == 1) {
                            navigationSource = "AttachmentTab";
                            binding.tabLayout.getTabAt(0).setIcon(DrawableRes.ic_whatsapp_tab_setectd);
                            binding.tabLayout.getTabAt(0).setText(StringRes.str_tab_title_message);


                            binding.tabLayout.getTabAt(1).setIcon(DrawableRes.ic_gallery_tab_selected);
                            binding.tabLayout.getTabAt(1).setText(StringRes.media);

                            binding.tabLayout.getTabAt(1).select();
                            toolbar2.setTitle(StringRes.media);

                            ChatListFragment chatFragment =
                                    (ChatListFragment)
                                            getSupportFragmentManager().findFragmentByTag("f0");
                        }
                    }
                });

        binding.viewPager.setAdapter(pagerAdapter);

        // The mediator keeps tab selection and pager page in sync in both directions.
        new TabLayoutMediator(
                binding.tabLayout, binding.viewPager, (tab, position) -> configureTab(tab, position))
                .attach();

        // The tab listener below is added after this selection, so the starting tab is styled only
        // through the page callback.
        if (notificationFlag.equals("false")) {
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0));

        } else {
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(1));
        }
        // Repeats the styling when the user picks a tab; its select() call targets the tab already
        // selected, which reaches the empty onTabReselected rather than looping.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if (tab.getPosition() == 0) {
                    binding.tabLayout.getTabAt(0).setIcon(DrawableRes.ic_whatsapp_lite_tab_setectd);
                    binding.tabLayout.getTabAt(0).setText(StringRes.str_tab_title_message);

                    binding.tabLayout.getTabAt(1).setIcon(DrawableRes.ic_gallery_tab_unselected);
                    binding.tabLayout.getTabAt(1).setText(StringRes.media);
                    binding.tabLayout.getTabAt(0).select();
                    toolbar2.setTitle(getResources().getString(StringRes.messages));
                }
                else {
                    binding.tabLayout.getTabAt(0).setIcon(DrawableRes.ic_whatsapp_tab_setectd);
                    binding.tabLayout.getTabAt(0).setText(StringRes.str_tab_title_message);


                    binding.tabLayout.getTabAt(1).setIcon(DrawableRes.ic_gallery_tab_selected);
                    binding.tabLayout.getTabAt(1).setText(StringRes.media);

                    binding.tabLayout.getTabAt(1).select();
                    toolbar2.setTitle(StringRes.media);


                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 199 comes from ConversationActivity.start, whose RESULT_OK means the newest
        // message of a chat was deleted. The result is passed on only while the first page is
        // showing, and only if a fragment is found under tag "f0".
        if (requestCode == 199
                && resultCode == RESULT_OK) {
            if (binding.viewPager.getCurrentItem() == 0) {
                ChatListFragment chatFragment =
                        (ChatListFragment)
                                getSupportFragmentManager().findFragmentByTag("f0");
                if (chatFragment != null) {
                    chatFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

        // Result of the folder picker: keep access to the chosen tree
        if (requestCode == 9090) {
            // Taking the persistable grant keeps read and write access to the chosen tree after
            // restarts, and the tree URI is saved as a string through storageHelper.
            if (resultCode == RESULT_OK && data != null) {
                Uri treeUri = data.getData();
                getContentResolver()
                        .takePersistableUriPermission(
                                treeUri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getContentResolver()
                        .takePersistableUriPermission(
                                treeUri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                storageHelper.saveFolderUri(treeUri.toString());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // From the media tab, back returns to the messages tab; only from the messages tab does it
        // close the screen.
        if (!isFirstTabSelected()) {
            goToFirstTab();
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.menu_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes any remaining subscriptions, unregisters the receiver from onCreate and resets
        // the notification count.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        unregisterReceiver(notificationSettingsReceiver);
        appState.setNotificationCount(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Bundle bundle = new Bundle();
        bundle.putInt("MenuItem", item.getItemId());
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's home arrow follows the same rule as the back key.
            onBackPressed();
        }
        if (item.getItemId() == IdRes.menu_setting) {
            navigationSource = "MenuSetting";
            // Records the menu as the navigation source before opening settings.
            ActivitySetting.start(this);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the notification count each time the screen comes to the front.
        appState.setNotificationCount(0);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

}
