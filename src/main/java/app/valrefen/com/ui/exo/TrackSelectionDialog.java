/*
 * Shows a dialog with one tab per audio or text renderer so the user can pick tracks, then writes
 * the choice into an ExoPlayer DefaultTrackSelector. newInstance reads the selector's mapped track
 * info and current parameters, and initTrackSelection builds one TrackSelectionFragment per
 * selectable renderer. Each fragment keeps its renderer's disabled flag and overrides as the user
 * changes them. OK runs the positive listener, which reads those fields back through
 * isRendererDisabled and getTrackOverrides and sets new parameters on the selector. Either button
 * then dismisses the dialog, which calls the dismiss listener.
 */
package app.valrefen.com.ui.exo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.valrefen.com.R;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.util.Assertions;

import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TrackSelectionDialog extends DialogFragment {

  private int titleId;
  private DialogInterface.OnClickListener positiveListener;
  private DialogInterface.OnDismissListener dismissListener;

  /**
   * When true and there are at least two tabs, onCreateView opens the pager on index 1 instead of
   * 0.
   */
  Boolean startOnSecondTab = false;

  /**
   * Keyed by renderer index, so a renderer with no tab has no entry and the lookups below fall
   * back to their defaults.
   */
  private final SparseArray<TrackSelectionFragment> fragments;
  /**
   * Parallel to fragments: the type at position p belongs to fragments.valueAt(p), because both
   * are filled in the same ascending renderer order.
   */
  private final ArrayList<Integer> trackTypes;

  /**
   * Creates a dialog for a given track selector, whose current selection is used to
   * set the states of the views in the dialog.
   *
   * @param trackSelector The track selector to which changes will be applied.
   * @param onDismissListener A {@link DialogInterface.OnDismissListener} to invoke when the dialog is
   *     dismissed.
   * @param startOnSecondTab Whether to open the second tab when there is more than one.
   */
  public static TrackSelectionDialog newInstance(
          DefaultTrackSelector trackSelector, DialogInterface.OnDismissListener onDismissListener, Boolean startOnSecondTab) {
    MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
    // Throws if the selector has no mapped track info yet; hasSelectableTracks checks for that
    // case without throwing.
    Assertions.checkNotNull(mappedTrackInfo);
    TrackSelectionDialog dialog = new TrackSelectionDialog();
    dialog.startOnSecondTab = startOnSecondTab ;
    // Captured once here; the OK callback builds on this snapshot, not on whatever the selector
    // holds when OK is pressed.
    DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();

    dialog.initTrackSelection(
        R.string.track_selection_title,
        mappedTrackInfo,
        parameters,
        /* allowAdaptiveSelections= */ true,
        /* allowMultipleOverrides= */ false,
        (dialogInterface, which) -> {
          // Runs only from onOkClick, after the user has edited the tabs, so the fragments'
          // disabled and overrides fields hold the final choices.
          DefaultTrackSelector.ParametersBuilder parametersBuilder = parameters.buildUpon();
          for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            // Every renderer's overrides are cleared first, so a renderer whose tab returns no
            // overrides falls back to automatic selection.
            parametersBuilder.clearSelectionOverrides(i);
            // Renderers without a tab get false from isRendererDisabled, so this call marks them
            // enabled.
            parametersBuilder.setRendererDisabled(i, dialog.isRendererDisabled(i));
            List<DefaultTrackSelector.SelectionOverride> overrides = dialog.getTrackOverrides(i);
            if (!overrides.isEmpty()) {
              TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
              // Only the first override in the list is applied; with allowMultipleOverrides false
              // the view is set up to allow a single override.
              parametersBuilder.setSelectionOverride(i, trackGroups, overrides.get(0));
            }
          }
          trackSelector.setParameters(parametersBuilder);
        },
            onDismissListener);
    return dialog;
  }

  /** Returns whether a dialog would contain any selectable tracks for a given track selector. */
  public static boolean hasSelectableTracks(DefaultTrackSelector trackSelector) {
    MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
    // False when no track info is mapped yet, which avoids the exception newInstance would throw.
    return mappedTrackInfo != null && hasSelectableRenderers(mappedTrackInfo);
  }

  /** Returns whether there are selectable renderers for a given mapped track info. */
  public static boolean hasSelectableRenderers(MappedTrackInfo mappedTrackInfo) {
    // Stops at the first renderer that passes isSelectableRenderer; a renderer count of zero
    // returns false.
    for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
      if (isSelectableRenderer(mappedTrackInfo, rendererIndex)) {
        return true;
      }
    }
    return false;
  }

  /** Creates a track selection dialog. */
  public TrackSelectionDialog() {
    // The dialog's state lives only in these fields and is never written to a Bundle, which is why
    // retaining the instance matters.
    fragments = new SparseArray<>();
    trackTypes = new ArrayList<>();
    // Retain instance across activity re-creation.
    setRetainInstance(true);
  }

  /**
   * Initialize the dialog.
   *
   * @param titleId The resource id of the dialog title.
   * @param mappedTrackInfo The mapped track info describing the available tracks.
   */
  private void initTrackSelection(
          int titleId,
          MappedTrackInfo mappedTrackInfo,
          DefaultTrackSelector.Parameters initialParameters,
          boolean allowAdaptiveSelections,
          boolean allowMultipleOverrides,
          DialogInterface.OnClickListener positiveListener,
          DialogInterface.OnDismissListener dismissListener) {
    this.titleId = titleId;
    this.positiveListener = positiveListener;
    this.dismissListener = dismissListener;
    // Renderer indices are walked in ascending order, which keeps trackTypes aligned with the
    // SparseArray's ascending key order.
    for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
      if (isSelectableRenderer(mappedTrackInfo, i)) {
        int trackType = mappedTrackInfo.getRendererType(i);
        TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(i);
        TrackSelectionFragment trackSelectionFragment = new TrackSelectionFragment();
        // Each tab starts from the selector's current state for its renderer: its disabled flag
        // and its single override, or null if it has none.
        trackSelectionFragment.initialize(
            mappedTrackInfo,
            i,
            initialParameters.getRendererDisabled(i),
            initialParameters.getSelectionOverride(i, trackGroupArray),
            allowAdaptiveSelections,
            allowMultipleOverrides);
        fragments.put(i, trackSelectionFragment);
        trackTypes.add(trackType);
      }
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AppCompatDialog dialog =
        new AppCompatDialog(getActivity(), R.style.TrackSelectionDialogThemeOverlay);
    // titleId is set by initTrackSelection, so the dialog must be built through newInstance before
    // it is shown.
    dialog.setTitle(titleId);
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    View dialogView =
        inflater.inflate(R.layout.track_selection_dialog, container, /* attachToRoot= */ false);
    TabLayout tabLayout = dialogView.findViewById(R.id.track_selection_dialog_tab_layout);
    ViewPager viewPager = dialogView.findViewById(R.id.track_selection_dialog_view_pager);
    Button cancelButton = dialogView.findViewById(R.id.track_selection_dialog_cancel_button);
    Button okButton = dialogView.findViewById(R.id.track_selection_dialog_ok_button);

    // Uses the child fragment manager because the pages are fragments nested inside this dialog
    // fragment.
    viewPager.setAdapter(new TrackPagerAdapter(getChildFragmentManager()));
    tabLayout.setupWithViewPager(viewPager);
    // Hides the tab strip when no renderer is selectable; the pager then has no pages.
    tabLayout.setVisibility(fragments.size() > 0 ? View.VISIBLE : View.GONE);
    cancelButton.setOnClickListener(view -> onCancelClick(view));
    okButton.setOnClickListener(view -> onOkClick(view));
    // Index 1 is the second selectable renderer in renderer order, for example the text tab when
    // the audio renderer has the lower index.
    if (startOnSecondTab == true && fragments.size() > 1) {
      viewPager.setCurrentItem(1);
    }
    return dialogView;
  }


  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    super.onDismiss(dialogInterface);
    // Runs on both OK and Cancel, because both end in dismiss().
    dismissListener.onDismiss(dialogInterface);
  }



  public boolean isRendererDisabled(int rendererIndex) {
    TrackSelectionFragment fragment = fragments.get(rendererIndex);
    // False both for an enabled renderer and for a renderer that has no tab.
    return fragment != null && fragment.disabled;
  }

  public List<DefaultTrackSelector.SelectionOverride> getTrackOverrides(int rendererIndex) {
    TrackSelectionFragment fragment = fragments.get(rendererIndex);
    // Returns the fragment's live list; an empty list means no override for that renderer.
    return fragment == null ? Collections.emptyList() : fragment.overrides;
  }

  private static boolean isSelectableRenderer(MappedTrackInfo mappedTrackInfo, int rendererIndex) {
    TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
    // A renderer needs at least one track group and must be audio or text to get a tab.
    return trackGroups.length != 0 && isSupportedTrackType(mappedTrackInfo.getRendererType(rendererIndex));
  }

  // Only audio and text tracks are offered.
  private static boolean isSupportedTrackType(int trackType) {
    switch (trackType) {
      case C.TRACK_TYPE_AUDIO:
      case C.TRACK_TYPE_TEXT:
        return true;
      default:
        return false;
    }
  }

  /**
   * Gives the tab label; text tracks get the literal "subtitle" instead of a string resource, and
   * any type without a case throws IllegalArgumentException.
   */
  private static String getTrackTypeTitle(Resources resources, int trackType) {
    switch (trackType) {
      case C.TRACK_TYPE_VIDEO:
        return resources.getString(R.string.exo_track_selection_title_video);
      case C.TRACK_TYPE_AUDIO:
        return resources.getString(R.string.exo_track_selection_title_audio);
      case C.TRACK_TYPE_TEXT:
        return "subtitle";
      default:
        throw new IllegalArgumentException();
    }
  }
  private final class TrackPagerAdapter extends FragmentPagerAdapter {

    public TrackPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
      // valueAt walks the SparseArray in ascending key order, so page p is the p-th selectable
      // renderer.
      return fragments.valueAt(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // Reads the type at the same position, relying on trackTypes being aligned with fragments.
      return getTrackTypeTitle(getResources(), trackTypes.get(position));
    }
  }


  /** Fragment to show a track selection in tab of the track selection dialog. */
  public static final class TrackSelectionFragment extends Fragment
          implements TrackSelectionView.TrackSelectionListener {

    /**
     * Set once by initialize, which has to run before onCreateView because the view is built from
     * these fields.
     */
    private MappedTrackInfo mappedTrackInfo;
    private int rendererIndex;
    private boolean allowAdaptiveSelections;
    private boolean allowMultipleOverrides;

    /* package */ boolean disabled;
    /* package */ List<DefaultTrackSelector.SelectionOverride> overrides;

    public TrackSelectionFragment() {
      setRetainInstance(true);
    }

    /**
     * Called by the dialog right after construction; the fragment is retained, so these values
     * survive re-creation without a Bundle.
     */
    public void initialize(
            MappedTrackInfo mappedTrackInfo,
            int rendererIndex,
            boolean initialIsDisabled,
            DefaultTrackSelector.SelectionOverride initialOverride,
            boolean allowAdaptiveSelections,
            boolean allowMultipleOverrides) {
      this.mappedTrackInfo = mappedTrackInfo;
      this.rendererIndex = rendererIndex;
      this.disabled = initialIsDisabled;
      // Wraps the single override as an immutable one-element list, or an empty list when there is
      // none.
      this.overrides =
              initialOverride == null
                      ? Collections.emptyList()
                      : Collections.singletonList(initialOverride);
      this.allowAdaptiveSelections = allowAdaptiveSelections;
      this.allowMultipleOverrides = allowMultipleOverrides;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView =
              inflater
                      .inflate(R.layout.exo_track_selection_dialog, container, /* attachToRoot= */ false);
      TrackSelectionView selectionView = rootView.findViewById(R.id.exo_track_selection_view);
      // Adds the view's option to disable the renderer entirely, which reaches the dialog through
      // the disabled field.
      selectionView.setShowDisableOption(true);
      selectionView.setAllowMultipleOverrides(allowMultipleOverrides);
      selectionView.setAllowAdaptiveSelections(allowAdaptiveSelections);
      // Passes this fragment as listener, so each change in the view calls
      // onTrackSelectionChanged.
      selectionView.init(
              mappedTrackInfo, rendererIndex, disabled, overrides, /* trackFormatComparator= */ null, /* listener= */ this);
      return rootView;
    }

    @Override
    public void onTrackSelectionChanged(boolean isDisabled, List<DefaultTrackSelector.SelectionOverride> overrides) {
      this.disabled = isDisabled;
      this.overrides = overrides;
    }

  }
  private void onCancelClick(View view) {
    dismiss();
  }

  private void onOkClick(View view) {
    // Applies the selection before dismiss(), so the selector is updated before the dismiss
    // listener runs.
    positiveListener.onClick(getDialog(),DialogInterface.BUTTON_POSITIVE);
    dismiss();
  }
}
