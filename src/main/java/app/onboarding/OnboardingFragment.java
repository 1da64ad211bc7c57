/*
 * Shows two option buttons for choosing a student type and keeps each button's background, tag and
 * matching StudentType choose flag in step with taps. onCreateView inflates the layout, finds both
 * buttons, gets the view model, gives it the listener set earlier and binds it. onViewCreated then
 * loads local types if none are held yet. Taps toggle selection between list entries 0 and 1, and
 * notifyViewModel asks the view model to submit the choice. setListener must run before
 * onCreateView.
 */
package app.onboarding;

import app.databinding.StudentBinding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import kotlin.jvm.internal.Intrinsics;

import java.util.AbstractList;
import java.util.LinkedHashMap;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.login.views.FragmentClickListener;
import vn.ca.hope.candidate.objects.student.StudentType;

public final class OnboardingFragment extends Fragment {
    /**
     * Cleared in onDestroyView; nothing in this class adds entries to it.
     */
    public LinkedHashMap fragmentCache = new LinkedHashMap<>();
    /**
     * Set from the inflated layout in onCreateView, and read again there to bind the view model.
     */
    private StudentBinding binding;
    /**
     * Null until onCreateView. The click handlers treat a null view model like a missing list and
     * skip the flag updates.
     */
    private OnboardingViewModel viewModel;
    /**
     * Must be set through setListener before onCreateView, which forwards it to the view model.
     */
    private OnboardingListener listener;
    /**
     * Option tied to StudentType entry 0. Its tag is "gray" while unselected and "primary" once
     * selected.
     */
    private RelativeLayout button1;
    /**
     * Option tied to entry 1, using the same tag convention as button1.
     */
    private RelativeLayout button2;
    /**
     * Delegates to submitChoice with this fragment's context. checkNotNull throws
     * NullPointerException if onCreateView has not run yet or getContext returns null because the
     * fragment is detached.
     */
    public final void notifyViewModel() {
        OnboardingViewModel onboardingViewModel = this.viewModel;
        Intrinsics.checkNotNull(onboardingViewModel);
        Context context = this.getContext();
        Intrinsics.checkNotNull(context);
        onboardingViewModel.submitChoice(context);
    }

    /**
     * A null argument is rejected by checkNotNullParameter. The stored value is read once, in
     * onCreateView.
     */
    public final void setListener(OnboardingListener onboardingListener) {
        Intrinsics.checkNotNullParameter(onboardingListener,  "listener");
        this.listener = onboardingListener;
    }

    /**
     * Toggles the first option. From gray it becomes selected: chosen background, tag "primary",
     * entry 0 flagged chosen, then button2 is reset to gray and entry 1 unflagged. From any other
     * tag it is deselected: plain background, tag "gray", entry 0 unflagged, and button2 is left
     * alone. Example: both gray, two taps, and both entries end unchosen, so submitChoice reports
     * no selection.
     */
    public static void onButton1Click(OnboardingFragment onboardingFragment){
        Intrinsics.checkNotNullParameter(onboardingFragment, "this$0");
        StudentType studentType = null;
        if(onboardingFragment.button1 == null){
            // throwUninitializedPropertyAccessException always throws, so the throw null after it
            // is never reached. The same pattern repeats for every button check below.
            Intrinsics.throwUninitializedPropertyAccessException("button1");
            throw null;
        } else{
            // getTag must not return null here, or equals throws NullPointerException. Any tag
            // other than "gray", not only "primary", takes the deselect path.
            if(onboardingFragment.button1.getTag().equals("gray")){
                if(onboardingFragment.button1 == null){
                    Intrinsics.throwUninitializedPropertyAccessException("button1");
                    throw null;
                } else{
                    onboardingFragment.button1.setBackgroundResource(R.drawable.bg_student_option_chosen);
                    if(onboardingFragment.button1 == null){
                        Intrinsics.throwUninitializedPropertyAccessException("button1");
                        throw null;
                    } else{
                        onboardingFragment.button1.setTag("primary");
                        OnboardingViewModel viewModel = onboardingFragment.viewModel;
                        if(viewModel == null) {
                            studentType = null;
                        } else{
                            // get(0) needs at least one entry in a non-null list. A null view
                            // model or list leaves studentType null, and the flag update is
                            // skipped.
                            AbstractList studentTypes = viewModel.getStudentTypeList();
                            if(studentTypes == null)studentType = null;
                            else studentType = (StudentType) studentTypes.get(0);
                        }
                        if(studentType != null) {
                            studentType.setChoose(true);
                        }
                        if(onboardingFragment.button2 == null){
                            Intrinsics.throwUninitializedPropertyAccessException("button2");
                            throw null;
                        } else{
                            onboardingFragment.button2.setBackgroundResource(R.drawable.bg_student_option);
                            if(onboardingFragment.button2 == null){
                                Intrinsics.throwUninitializedPropertyAccessException("button2");
                                throw null;
                            } else{
                                onboardingFragment.button2.setTag("gray");
                                // The list is read again for the other option. get(1) needs at
                                // least two entries, or IndexOutOfBoundsException is thrown.
                                OnboardingViewModel otherViewModel = onboardingFragment.viewModel;
                                if(otherViewModel == null){
                                    studentType = null;
                                } else{
                                    AbstractList otherTypes = otherViewModel.getStudentTypeList();
                                    if(otherTypes == null)studentType = null;
                                    else studentType = (StudentType) otherTypes.get(1);
                                    // Returning here only skips setChoose, since nothing else
                                    // follows in this branch.
                                    if(studentType == null) {
                                        return;
                                    } else{
                                        studentType.setChoose(false);
                                    }
                                }
                            }
                        }
                    }
                }
            } else{
                // Deselect path: only button1 and entry 0 change, so entry 1 keeps whatever flag
                // it had.
                if(onboardingFragment.button1 == null){
                    Intrinsics.throwUninitializedPropertyAccessException("button1");
                    throw null;
                } else{
                    onboardingFragment.button1.setBackgroundResource(R.drawable.bg_student_option);
                    if(onboardingFragment.button1 == null){
                        Intrinsics.throwUninitializedPropertyAccessException("button1");
                        throw null;
                    } else{
                        onboardingFragment.button1.setTag("gray");
                        OnboardingViewModel viewModel = onboardingFragment.viewModel;
                        if(viewModel == null){
                            studentType = null;
                        } else {
                            AbstractList studentTypes = viewModel.getStudentTypeList();
                            if(studentTypes == null)studentType = null;
                            else studentType = (StudentType) studentTypes.get(0);
                            if(studentType == null) {
                                return;
                            } else{
                                studentType.setChoose(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirror of onButton1Click with the buttons and indices swapped. Selecting flags entry 1,
     * resets button1 to gray and unflags entry 0. Deselecting touches only button2 and entry 1.
     * ClickListener with kind 0 calls this.
     */
    public static void onButton2Click(OnboardingFragment onboardingFragment){
        Intrinsics.checkNotNullParameter(onboardingFragment, "this$0");
        StudentType studentType = null;
        if(onboardingFragment.button2 == null){
            Intrinsics.throwUninitializedPropertyAccessException("button2");
            throw null;
        } else{
            // Same tag rule as the first option: a null tag throws, and any tag other than "gray"
            // deselects.
            if(onboardingFragment.button2.getTag().equals("gray")){
                if(onboardingFragment.button2 == null){
                    Intrinsics.throwUninitializedPropertyAccessException("button2");
                    throw null;
                } else{
                    onboardingFragment.button2.setBackgroundResource(R.drawable.bg_student_option_chosen);
                    if(onboardingFragment.button2 == null){
                        Intrinsics.throwUninitializedPropertyAccessException("button2");
                        throw null;
                    } else{
                        onboardingFragment.button2.setTag("primary");
                        OnboardingViewModel viewModel = onboardingFragment.viewModel;
                        if(viewModel == null) {
                            studentType = null;
                        } else{
                            // Entry 1 is read, so a selecting tap needs at least two entries in a
                            // non-null list.
                            AbstractList studentTypes = viewModel.getStudentTypeList();
                            if(studentTypes == null)studentType = null;
                            else studentType = (StudentType) studentTypes.get(1);
                        }
                        if(studentType != null) {
                            studentType.setChoose(true);
                        }
                        if(onboardingFragment.button1 == null){
                            Intrinsics.throwUninitializedPropertyAccessException("button1");
                            throw null;
                        } else{
                            onboardingFragment.button1.setBackgroundResource(R.drawable.bg_student_option);
                            if(onboardingFragment.button1 == null){
                                Intrinsics.throwUninitializedPropertyAccessException("button1");
                                throw null;
                            } else{
                                onboardingFragment.button1.setTag("gray");
                                OnboardingViewModel otherViewModel = onboardingFragment.viewModel;
                                if(otherViewModel == null){
                                    studentType = null;
                                } else{
                                    AbstractList otherTypes = otherViewModel.getStudentTypeList();
                                    if(otherTypes == null)studentType = null;
                                    else studentType = (StudentType) otherTypes.get(0);
                                    if(studentType == null) {
                                        return;
                                    } else{
                                        studentType.setChoose(false);
                                    }
                                }
                            }
                        }
                    }
                }
            } else{
                // Deselect path leaves button1 and entry 0 as they were.
                if(onboardingFragment.button2 == null){
                    Intrinsics.throwUninitializedPropertyAccessException("button2");
                    throw null;
                } else{
                    onboardingFragment.button2.setBackgroundResource(R.drawable.bg_student_option);
                    if(onboardingFragment.button2 == null){
                        Intrinsics.throwUninitializedPropertyAccessException("button2");
                        throw null;
                    } else{
                        onboardingFragment.button2.setTag("gray");
                        OnboardingViewModel viewModel = onboardingFragment.viewModel;
                        if(viewModel == null){
                            studentType = null;
                        } else {
                            AbstractList studentTypes = viewModel.getStudentTypeList();
                            if(studentTypes == null)studentType = null;
                            else studentType = (StudentType) studentTypes.get(1);
                            if(studentType == null) {
                                return;
                            } else{
                                studentType.setChoose(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Order matters here. The binding, both buttons and the view model are set before the click
     * listeners are attached. The listener must already be stored, because it is handed to the
     * view model partway through.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater,ViewGroup viewGroup,Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");



        // attachToParent is false, so the container only supplies layout parameters and the
        // returned root is added by the fragment machinery. The cast to StudentBinding fails with
        // ClassCastException if the layout's binding class differs.
        ViewDataBinding inflate = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_st_step1_onboarding, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate,"inflate(inflater, R.layo\u2026arding, container, false)");
        this.binding = (StudentBinding)inflate;
        View view = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(view,"binding.root");

        // Both option views are cast to RelativeLayout, so any other view type under these ids
        // throws ClassCastException.
        View view2 = view.findViewById(R.id.st_step1_txt_ttcn);
        Intrinsics.checkNotNullExpressionValue(view2,"view.findViewById(R.id.st_step1_txt_ttcn)");
        this.button1 = (RelativeLayout) view2;
        View view3 = view.findViewById(R.id.st_step2_txt_ttcn);
        Intrinsics.checkNotNullExpressionValue(view3, "view.findViewById(R.id.st_step2_txt_ttcn)");
        this.button2 = (RelativeLayout) view3;

        // Scoped to this fragment, so across configuration changes the same instance comes back
        // together with its list and choose flags.
        OnboardingViewModel onboardingViewModel = ViewModelProviders.of(this).get(OnboardingViewModel.class);
        this.viewModel =onboardingViewModel;
        Intrinsics.checkNotNull(onboardingViewModel);
        OnboardingListener onboardingListener =  this.listener ;

        // Throws NullPointerException when setListener was not called before the view was created.
        Intrinsics.checkNotNull(onboardingListener);
        onboardingViewModel.setListener(onboardingListener);

        StudentBinding studentBinding = this.binding;
        if (studentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else{
            // Exposes the view model to the layout's student variable so its expressions can read
            // the list.
            studentBinding.setStudent(this.viewModel);

            View button1 = this.button1;
            if(button1 == null){
                Intrinsics.throwUninitializedPropertyAccessException("button1");
                throw null;
            } else{
                // button1 gets a FragmentClickListener with kind 1; button2 gets the ClickListener
                // with kind 0, which calls onButton2Click.
                button1.setOnClickListener(new FragmentClickListener(this, 1));
                if (this.button2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("button2");
                    throw null;
                } else {

                    View.OnClickListener clickListener = new ClickListener(this, 0);
                    this.button2.setOnClickListener(clickListener);
                    return view;
                }
            }

        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Only the cache is cleared. The binding and button fields keep pointing at the old views
        // until the next onCreateView replaces them.
        this.fragmentCache.clear();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");

        OnboardingViewModel onboardingViewModel = this.viewModel;
        Intrinsics.checkNotNull(onboardingViewModel);
        Context context = this.getContext();
        Intrinsics.checkNotNull(context);

        // Runs after onCreateView, so viewModel is already set. The local list is appended only
        // while the list is empty, because the view model may have survived an earlier view.
        AbstractList studentTypes = onboardingViewModel.getStudentTypeList();
        // Example: after a configuration change the kept view model still holds both types, so
        // loading is skipped and the earlier choose flags remain.
        if (studentTypes == null || studentTypes.isEmpty()) {
            onboardingViewModel.loadLocalData(context);
        }
    }
}
