/*
 * Builds the main screen. It wraps the context for Calligraphy fonts, reloads the saved user from
 * private preferences, and sets up a pager with two fragment pages whose tab titles come from each
 * fragment's arguments. The options menu opens either the login screen or the new-version screen.
 */
package com.belrenor.vitrin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import ideal.Common.User;
import ideal.IDE.Utility.Cryptography;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The launcher: restores the stored user and shows the categories and the user's showcase as
 * titled pages.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The preferences file is named after the package and is private to the app.
        SharedPreferences sp = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        if (sp.getString("user", null) != null) {
            // The stored value is Base64 text. Cryptography turns it back into the user's JSON,
            // and Gson maps that JSON to a User.
            String j = Cryptography.decriptFromBase64(sp.getString("user", null));
            MainApplication.setUser(MainApplication.getGson().fromJson(j, User.class));
        }

        // Both pages are built once per onCreate and kept in this array, and the adapter returns
        // these same instances by position.
        final Fragment[] pages = {CategoryFragment.newInstance(this), MyVitrinFragment.newInstance(this)};
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Each fragment needs arguments that hold ARG_NAME_TITLE, or this lookup throws.
                return pages[position].getArguments().getString(MainApplication.ARG_NAME_TITLE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_login) {
            startActivity(new Intent(this, LoginActivity.class));
            return true;
        } else if (item.getItemId() == R.id.action_version) {
            startActivity(new Intent(this, NewVersionActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
