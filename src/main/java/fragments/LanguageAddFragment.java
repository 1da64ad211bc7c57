package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.profile.adapters.LanguageAdapter;
import app.profile.contracts.LanguageDataSource;
import candidate.profile.LanguageManager;
import contracts.LanguageCallbacks;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.LanguageObj;
import vn.ca.hope.candidate.profile.views.ProfileLanguageContentView;

/**
 * The language catalogue to pick from, in a four-column grid. A tap on a language (LanguageAdapter)
 * opens the level screen for it. The model must be a LanguageManager and the controller a
 * ProfileLanguageContentView.
 */
public class LanguageAddFragment extends Fragment {
    private RecyclerView recyclerView;
    private LanguageCallbacks controller;
    private LanguageDataSource model;

    public void setController(LanguageCallbacks controller) {
        this.controller = controller;
    }

    public void setModel(LanguageDataSource model) {
        this.model = model;
    }

    /**
     * Binds the model's catalogue again, so the form opens with nothing picked. Needs the view.
     */
    public void resetForm() {
        recyclerView.setAdapter(new LanguageAdapter((BaseActivity) getActivity(), ((LanguageManager) model).getLanguages(), controller, model));
    }

    /**
     * Picks the language with the given id from the catalogue the way a tap on its row does. An
     * unknown id changes nothing.
     */
    public void loadLanguage(String languageId, ArrayList<LanguageObj> languages) {
        for (LanguageObj language : languages) {
            if (languageId.equals(language.getLanguage_id())) {
                ((LanguageManager) model).setLanguageCount(1);
                ((LanguageManager) model).setFourthCode(language.getLanguage_id());
                ((LanguageManager) model).setSecondCode(language.getLanguage_name());
                ((LanguageManager) model).setThirdCode(language.getLanguage_image());
                ((LanguageManager) model).setFirstCode("0");
                ((ProfileLanguageContentView) controller).showLevelFragment();
                return;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language_add, container, false);
        recyclerView = view.findViewById(R.id.rv_language_add);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
        view.findViewById(R.id.btn_back_language_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ProfileLanguageContentView) controller).showLanguageList();
            }
        });
        return view;
    }

    /**
     * Copies the stored catalogue into the model (the host's applyLanguageData binds it) each time
     * the fragment resumes. Without a stored catalogue the error is logged and the list stays empty.
     */
    @Override
    public void onResume() {
        try {
            ((ProfileLanguageContentView) controller).applyLanguageData();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        super.onResume();
    }
}
