/*
 * Lets the user pick a CV template from a swipeable pager and export it. exportCv fills the pager
 * once the store has templates. Each page change records the page index and the template id in the
 * store through selectTemplate. The export button asks the controller to open the PDF only after a
 * template id has been recorded. setStore must come before exportCv or a page change, because both
 * read the store without checks.
 */
package app.profile.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.profile.adapters.TemplatePagerAdapter;
import candidate.profile.TemplateStore;
import views.ExportCVView;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;

/**
 * CV template chooser: one page per template from the store; the page shown is the template whose
 * id goes to the CV screen when the export button is pressed.
 */
public class ExportFragment extends Fragment {

    private TemplateStore store;
    private ExportCVView controller;
    private ViewPager templatePager;
    private ProgressBar progressBar;
    private Button exportButton;

    public final void setStore(TemplateStore store) {
        this.store = store;
    }

    public final void setController(ExportCVView controller) {
        this.controller = controller;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_export_cv, container, false);
        this.templatePager = (ViewPager) layoutView.findViewById(R.id.template_pager);
        this.progressBar = (ProgressBar) layoutView.findViewById(R.id.export_progress);
        this.exportButton = (Button) layoutView.findViewById(R.id.export_button);
        // Swiping calls selectTemplate, so the store's count and title always match the page on
        // screen.
        this.templatePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public final void onPageSelected(int position) {
                selectTemplate(position);
            }
        });
        this.exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Nothing to open until a template is selected.
                if (store.getTitle() != null) {
                    // The click handler reads title, which selectTemplate fills with the template
                    // id, not a display title.
                    controller.openCvPdf();
                }
            }
        });
        return layoutView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On a resume before setController has run, no generation is requested.
        if (controller != null) {
            controller.generateCv();
        }
    }

    /**
     * Shows the loaded templates and selects the one at position (the store's count).
     */
    public final void exportCv(Activity activity, int position) {
        // Returns early if the view is not created yet or there are no templates. The progress bar
        // then stays visible.
        if (templatePager == null || store.getTemplates() == null || store.getTemplates().isEmpty()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        templatePager.setAdapter(new TemplatePagerAdapter((BaseActivity) activity, store.getTemplates()));
        // A stale index falls back to the first page: a saved 3 with only 2 templates loaded
        // becomes 0.
        if (position >= store.getTemplates().size()) {
            position = 0;
        }
        templatePager.setCurrentItem(position);
        // Called directly because the pager may report no page change when it is already on this
        // index, as with 0 on a fresh adapter. The store is updated either way.
        selectTemplate(position);
    }

    /**
     * Both values come from the same position: count keeps the index, to be restored later, and
     * title keeps that template's id.
     */
    private void selectTemplate(int position) {
        store.setCount(position);
        store.setTitle(store.getTemplates().get(position).getCandidate_cv_template_id());
    }
}
