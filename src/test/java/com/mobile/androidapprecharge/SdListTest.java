package com.mobile.androidapprecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SearchView;
import android.widget.TextView;

import com.remartpayments.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SdListTest extends AppTest {

    @Test
    public void showsTheUsersMembersAndSearches() throws InterruptedException {
        login("agent1", "secret1", true);
        start();
        SdList activity = Robolectric.setupActivity(SdList.class);
        GridView grid = activity.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        assertEquals(3, grid.getAdapter().getCount());
        View row = grid.getAdapter().getView(1, null, grid);
        assertEquals("Sita Devi", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals("Balance: 320.50", ((TextView) row.findViewById(R.id.tvBalance)).getText().toString());

        findSearchView(activity.getWindow().getDecorView()).setQuery("arjun", false);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Arjun Singh", ((MemberItem) grid.getAdapter().getItem(0)).getName());

        EditText etNo = activity.findViewById(R.id.etNo);
        etNo.setText("9876500102");
        etNo.performClick();
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("Sita Devi", ((MemberItem) grid.getAdapter().getItem(0)).getName());
    }

    @Test
    public void wrongPasswordFindsNoRecord() throws InterruptedException {
        login("agent1", "wrong", true);
        start();
        Robolectric.setupActivity(SdList.class);
        waitFor(() -> ShadowToast.showedToast("No record(s) found"));
        assertTrue(ShadowToast.showedToast("No record(s) found"));
    }

    private static SearchView findSearchView(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = findSearchView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
