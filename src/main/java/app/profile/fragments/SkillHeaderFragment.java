/*
 * Header of the skill tab: tapping the overlay layout asks the listener, cast to
 * ProfileLinhVucContaint, to hide the search fragment. On every resume it asks the listener to
 * load the parent categories, so setListener must be called before the fragment resumes. Errors
 * while binding views are passed to ErrorLogger instead of being thrown, and the view is still
 * returned.
 */
package app.profile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import contracts.FieldCallbacks;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.profile.views.ProfileLinhVucContaint;

public class SkillHeaderFragment extends Fragment {
    private FieldCallbacks listener;
    private RelativeLayout headerLayout;

    public void setListener(FieldCallbacks listener) {
        this.listener = listener;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_skill_tab_header, container, false);
        try{
            headerLayout = view.findViewById(R.id.skillOverLayout);
            RecyclerView parentRecycler = view.findViewById(R.id.skillParent);
            headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ProfileLinhVucContaint)listener).hideSearchFragmentOnly();
                }
            });

        }catch(Exception e){
            ErrorLogger.log(e);
        }
        return view;
    }
    @Override
    public void onResume() {
        ((ProfileLinhVucContaint)listener).loadParentCategories();
        super.onResume();
    }
}
