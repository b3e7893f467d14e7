/*
 * Shows the stored history of scanned or created codes as a list, switches between the two with a
 * pair of buttons, and lets the user open, delete or clear entries. Each mode reads three parallel
 * string lists (results, dates, colors) from PreferenceStore and reverses them for display. After
 * a removal it writes them back in stored order. onCreate sets the contexts; onCreateView then
 * binds views, builds the adapter over the shared lists and attaches listeners, in that order.
 * historyMode picks the key set that every load, removal, clear and open uses.
 */
package app.history;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fr.qrcode.reader.scan.R;
import com.fr.qrcodebarcode.activity.ResultActivity;
import com.google.android.gms.ads.AdListener;

import app.adapter.ResultAdapter;
import app.constants.IntentExtras;
import app.util.AdManager;
import app.util.DialogUtil;
import app.util.Navigator;
import app.util.ShareUtil;

import app.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;

public class HistoryFragment extends Fragment{
    private Context context;
    private Activity activity;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private TextView scannedButton;
    private TextView createdButton;
    private ImageButton deleteAllButton;
    /**
     * Starts at 0, which matches setupList, since that method always loads the scanned lists
     * first.
     */
    private int historyMode = 0; //0 - scanned ; 1 - created

    /**
     * The three lists run in parallel: the same index in each refers to one history entry. All
     * three are kept in reverse of their stored order, so the last stored entry shows first. The
     * adapter holds resultList and dateList themselves, so these lists are changed in place with
     * clear, addAll and reverse and never replaced.
     */
    private ArrayList<String> resultList;
    private ArrayList<String> dateList;
    private ArrayList<String> colorList;
    private ResultAdapter adapter;

    /**
     * Takes a display index. Each list loses that entry, is reversed back to stored order, is
     * written, then is reversed again for display. Example: stored [a, b, c] shows as [c, b, a];
     * removing position 0 leaves [b, a], which is written as [a, b] and shown again as [b, a]. The
     * null write first clears the key. This matters because putStringList writes nothing for an
     * empty list, so removing the last entry would otherwise leave it stored.
     */
    private void removeItem(int position) {
        if (historyMode == 0) {
            PreferenceStore.getInstance(context).putStringList("result_list_of_scanned", null);
            resultList.remove(position);
            Collections.reverse(resultList);
            PreferenceStore.getInstance(context).putStringList("result_list_of_scanned", resultList);
            Collections.reverse(resultList);

            PreferenceStore.getInstance(context).putStringList("date_list_of_scanned", null);
            dateList.remove(position);
            Collections.reverse(dateList);
            PreferenceStore.getInstance(context).putStringList("date_list_of_scanned", dateList);
            Collections.reverse(dateList);

            PreferenceStore.getInstance(context).putStringList("color_list_of_scanned", null);
            colorList.remove(position);
            Collections.reverse(colorList);
            PreferenceStore.getInstance(context).putStringList("color_list_of_scanned", colorList);
            Collections.reverse(colorList);
        }
        else {
            PreferenceStore.getInstance(context).putStringList("result_list_of_created", null);
            resultList.remove(position);
            Collections.reverse(resultList);
            PreferenceStore.getInstance(context).putStringList("result_list_of_created", resultList);
            Collections.reverse(resultList);

            PreferenceStore.getInstance(context).putStringList("date_list_of_created", null);
            dateList.remove(position);
            Collections.reverse(dateList);
            PreferenceStore.getInstance(context).putStringList("date_list_of_created", dateList);
            Collections.reverse(dateList);

            PreferenceStore.getInstance(context).putStringList("color_list_of_created", null);
            colorList.remove(position);
            Collections.reverse(colorList);
            PreferenceStore.getInstance(context).putStringList("color_list_of_created", colorList);
            Collections.reverse(colorList);
        }

        updateView();
    }

    /**
     * Clears the stored keys and in-memory lists of the current mode only, and the other mode's
     * history stays. Writing null removes each key, so later loads return empty lists.
     */
    private void clearAll() {
        if (historyMode == 0) {
            PreferenceStore.getInstance(context).putStringList("result_list_of_scanned", null);
            resultList.clear();
            PreferenceStore.getInstance(context).putStringList("date_list_of_scanned", null);
            dateList.clear();
            PreferenceStore.getInstance(context).putStringList("color_list_of_scanned", null);
            colorList.clear();
        } else {
            PreferenceStore.getInstance(context).putStringList("result_list_of_created", null);
            resultList.clear();
            PreferenceStore.getInstance(context).putStringList("date_list_of_created", null);
            dateList.clear();
            PreferenceStore.getInstance(context).putStringList("color_list_of_created", null);
            colorList.clear();
        }

        updateView();
    }

    /**
     * Needs the adapter and the lists, so it must run after setupList.
     */
    private void setupListeners() {
        adapter.setItemActionListener(new ResultAdapter.ItemActionListener() {
            @Override
            public void onItemClick(int position) {
                ShareUtil.share(resultList.get(position));

                // With an interstitial loaded, it is shown and opening the result is moved into
                // the callback's onAdClosed(), which also loads the next ad. Otherwise the result
                // opens straight away.
                // Both paths pass the on-screen index together with the mode's extra.
                if (AdManager.getInstance(context).isLoaded()) {
                    AdManager.getInstance(context).getInterstitial().setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                            AdManager.getInstance(context).loadAd(activity);

                            if (historyMode == 0)
                                Navigator.getInstance().open(activity, ResultActivity.class, false, IntentExtras.SCANNED, position);
                            else
                                Navigator.getInstance().open(activity, ResultActivity.class, false, IntentExtras.CREATED, position);
                        }
                    });
                    AdManager.getInstance(context).getInterstitial().show();
                }
                else {
                    if (historyMode == 0)
                        Navigator.getInstance().open(activity, ResultActivity.class, false, IntentExtras.SCANNED, position);
                    else
                        Navigator.getInstance().open(activity, ResultActivity.class, false, IntentExtras.CREATED, position);
                }
            }

            @Override
            public void onLongClick(int position) {
            }

            @Override
            public void onDelete(int position) {
                // Removal happens only on confirm. It uses the display index captured when the
                // delete was tapped.
                DialogUtil.showConfirm(activity, null, getString(R.string.delete_message_item), getString(R.string.yes),
                        getString(R.string.no), true, new DialogUtil.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                removeItem(position);
                            }
                        });
            }
        });

        scannedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen mode's button gets colorPrimary and the other gets grey, which marks
                // the history being shown.
                scannedButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                createdButton.setBackgroundColor(getResources().getColor(R.color.grey));

                // Set before reloading, so later deletes, clears and opens use the scanned keys.
                // The lists are refilled in place and each one is reversed, so index i stays
                // aligned across all three.
                historyMode = 0;
                resultList.clear();
                resultList.addAll(PreferenceStore.getInstance(context).getStringList("result_list_of_scanned"));
                Collections.reverse(resultList);
                dateList.clear();
                dateList.addAll(PreferenceStore.getInstance(context).getStringList("date_list_of_scanned"));
                Collections.reverse(dateList);
                colorList.clear();
                colorList.addAll(PreferenceStore.getInstance(context).getStringList("color_list_of_scanned"));
                Collections.reverse(colorList);
                updateView();
            }
        });

        createdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scannedButton.setBackgroundColor(getResources().getColor(R.color.grey));
                createdButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                // Same in-place reload as for scanned, but against the created keys.
                historyMode = 1;
                resultList.clear();
                resultList.addAll(PreferenceStore.getInstance(context).getStringList("result_list_of_created"));
                Collections.reverse(resultList);
                dateList.clear();
                dateList.addAll(PreferenceStore.getInstance(context).getStringList("date_list_of_created"));
                Collections.reverse(dateList);
                colorList.clear();
                colorList.addAll(PreferenceStore.getInstance(context).getStringList("color_list_of_created"));
                Collections.reverse(colorList);
                updateView();
            }
        });

        deleteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After confirmation, this clears only the history of the mode now shown.
                DialogUtil.showConfirm(activity, null, getString(R.string.delete_message_all), getString(R.string.yes),
                        getString(R.string.no), true, new DialogUtil.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                clearAll();
                            }
                        });
            }
        });
    }

    /**
     * Runs from onCreate, before onCreateView, so activity and context are already set when
     * bindViews starts an ad load and setupList reads storage. PreferenceStore and AdManager
     * receive the application context, not the activity.
     */
    private void initContext() {
        activity = getActivity();
        context = activity.getApplicationContext();
    }

    /**
     * Must run before setupList, which uses recyclerView and emptyView. It also starts an
     * interstitial load, so isLoaded can be true by the first item click.
     */
    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.noResultView);
        deleteAllButton = view.findViewById(R.id.deleteAll);
        scannedButton = view.findViewById(R.id.scanned_res_btn);
        createdButton = view.findViewById(R.id.created_res_btn);

        AdManager.getInstance(context).loadAd(activity);
    }

    /**
     * Creates the lists and hands resultList and dateList to the adapter. It then fills all three
     * from the scanned keys, which matches historyMode's starting value. Each list is reversed
     * right after loading, so index i refers to the same entry in all three.
     */
    public void setupList() {
        resultList = new ArrayList<>();
        dateList = new ArrayList<>();
        colorList = new ArrayList<>();

        adapter = new ResultAdapter(context, resultList, dateList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        resultList.addAll(PreferenceStore.getInstance(context).getStringList("result_list_of_scanned"));
        Collections.reverse(resultList);
        dateList.addAll(PreferenceStore.getInstance(context).getStringList("date_list_of_scanned"));
        Collections.reverse(dateList);
        colorList.addAll(PreferenceStore.getInstance(context).getStringList("color_list_of_scanned"));
        Collections.reverse(colorList);
        updateView();
    }

    /**
     * With no results it shows the empty-state text and hides the list and the delete-all button;
     * otherwise it does the opposite. Either way it then asks the adapter to redraw from the
     * shared lists. Every change to the lists ends with this call.
     */
    public void updateView() {
        if (resultList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            deleteAllButton.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            deleteAllButton.setVisibility(View.VISIBLE);
        }
        adapter.refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);

        // Order matters here: bindViews sets the views that setupList needs, and setupList creates
        // the adapter and lists that setupListeners uses.
        bindViews(view);
        setupList();
        setupListeners();

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Rereads storage for the current mode each time the page becomes visible, so any change
        // stored since the last load appears. All three lists are reversed together after loading
        // to keep their indices aligned. Before the view is made there are no lists yet, and
        // setupList loads them.
        if (isVisibleToUser && resultList != null) {
            resultList.clear();
            dateList.clear();
            colorList.clear();
            if (historyMode == 0) {
                resultList.addAll(PreferenceStore.getInstance(context).getStringList("result_list_of_scanned"));
                dateList.addAll(PreferenceStore.getInstance(context).getStringList("date_list_of_scanned"));
                colorList.addAll(PreferenceStore.getInstance(context).getStringList("color_list_of_scanned"));
            } else {
                resultList.addAll(PreferenceStore.getInstance(context).getStringList("result_list_of_created"));
                dateList.addAll(PreferenceStore.getInstance(context).getStringList("date_list_of_created"));
                colorList.addAll(PreferenceStore.getInstance(context).getStringList("color_list_of_created"));
            }
            Collections.reverse(resultList);
            Collections.reverse(dateList);
            Collections.reverse(colorList);
            updateView();
        }
    }
}
