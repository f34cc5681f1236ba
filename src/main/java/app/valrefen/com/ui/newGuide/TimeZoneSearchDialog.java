/*
 * setCancellable, setShowKeyboard and setOnItemSelectedListener must be called before showDialog,
 * which reads the first two once while building the AlertDialog. showDialog inflates the layout
 * and fills an ArrayAdapter with a copy of items. Each text change filters that adapter by
 * case-insensitive substring, and a tap reports the entry with its index in the full list, then
 * dismisses.
 */
package app.valrefen.com.ui.newGuide;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.valrefen.com.R;

import search.dialog.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A list dialog with a search field that narrows the list, and a close button.
 */
public class TimeZoneSearchDialog {
    private final Activity context;
    private final ArrayList<String> items;
    private final String title;
    private final int style;
    private final String closeText;
    /**
     * Defaults to false, so without setCancellable(true) Back and outside taps do not close the
     * dialog.
     */
    private boolean cancellable;
    private boolean showKeyboard;
    private OnItemSelectedListener onItemSelectedListener;
    private AlertDialog alertDialog;

    public TimeZoneSearchDialog(Activity context, ArrayList<String> items, String title, int style, String closeText) {
        this.context = context;
        this.items = items;
        this.title = title;
        this.style = style;
        this.closeText = closeText;
    }

    public void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    public void setShowKeyboard(boolean showKeyboard) {
        this.showKeyboard = showKeyboard;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void showDialog() {
        View view = context.getLayoutInflater().inflate(R.layout.dialog_time_zone_search, null);
        TextView titleView = view.findViewById(R.id.time_zone_title);
        EditText searchBox = view.findViewById(R.id.time_zone_search);
        ListView listView = view.findViewById(R.id.time_zone_list);
        TextView closeView = view.findViewById(R.id.time_zone_close);
        titleView.setText(title);
        closeView.setText(closeText);

        // The adapter gets its own copy, because ArrayAdapter keeps the list it is given and
        // clear() below would otherwise empty items itself.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>(items));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, itemView, position, id) -> {
            String item = adapter.getItem(position);
            if (onItemSelectedListener != null)
                onItemSelectedListener.onItemSelected(item, items.indexOf(item));
            alertDialog.dismiss();
        });
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Locale.ROOT keeps lower-casing apart from the device language; an empty query
                // matches every item and restores the full list.
                String query = s.toString().toLowerCase(Locale.ROOT);
                ArrayList<String> found = new ArrayList<>();
                for (String item : items) {
                    if (item.toLowerCase(Locale.ROOT).contains(query))
                        found.add(item);
                }
                adapter.clear();
                adapter.addAll(found);
            }
        });
        closeView.setOnClickListener(v -> alertDialog.dismiss());

        // Calling showDialog twice builds a second dialog and replaces alertDialog, so clicks in
        // the first dialog would dismiss the second.
        alertDialog = new AlertDialog.Builder(context).setView(view).setCancelable(cancellable).create();
        // style is used as a window animation resource, not as a dialog theme.
        alertDialog.getWindow().getAttributes().windowAnimations = style;
        if (showKeyboard)
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        alertDialog.show();
    }
}
