/*
 * Stand-in for the item listener of the searchable list dialog library the app used (package search.dialog.listener),
 * which no package registry serves. Written from its caller, ui/Choose.showTimeZoneDialog.
 */
package search.dialog.listener;

public interface OnItemSelectedListener {
    void onItemSelected(String item, int position);
}
