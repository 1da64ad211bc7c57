/*
 * Builds the menu screen as a vertical list of menu groups, each row hosting its own nested
 * RecyclerView. The groups come from JSON that ListMenuObj returns from local storage, or from a
 * Base64 string resource when that is empty, parsed with Gson into MenuData. MenuAdapter chooses
 * one of three row kinds from the group id. Each row's holder sets a fresh child adapter for that
 * group's items whenever it is bound.
 */
package app.candidate.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.jobs.list.ChildMenuAdapter;
import app.jobs.list.MenuAdapter2;
import app.jobs.list.MenuAdapter3;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.home.activities.WebActivity;
import vn.ca.hope.candidate.objects.ListMenuObj;
import vn.ca.hope.candidate.objects.MenuData;
import vn.ca.hope.candidate.objects.MenuGroup;
import vn.ca.hope.candidate.objects.MenuItem;

public class MenuFragment extends Fragment {
    private Activity activity;
    private RecyclerView recyclerView;
    /**
     * Starts empty so the list shows no rows if the menu cannot be loaded; the adapter reads this
     * field on every call rather than keeping a copy.
     */
    private List<MenuGroup> menuGroups = new ArrayList<>();

    final class MenuAdapter extends RecyclerView.Adapter<MenuViewHolder> {

        @Override
        public int getItemViewType(int position) {
            String child_menu_id = menuGroups.get(position).getMenu_group_id();
            if (child_menu_id.equals("group1")) {
                return 1;
            }
            if (child_menu_id.equals("group2")) {
                return 2;
            } else {
                return 0;
            }
        }

        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup parent,
                                                 int viewType) {
            // Each view type has its own card layout and holder class, and the holder sets up the
            // nested list's layout manager once, at creation.
            View contactView;
            if (viewType == 1) {
                contactView = getLayoutInflater().inflate(R.layout.card_menu_grid, parent, false);
                return new GridMenuViewHolder(contactView);
            } else if (viewType == 2) {
                contactView = getLayoutInflater().inflate(R.layout.card_menu_blog, parent, false);
                return new BlogMenuViewHolder(contactView);
            } else {
                contactView = getLayoutInflater().inflate(R.layout.card_menu_default, parent, false);
                return new DefaultMenuViewHolder(contactView);
            }
        }

        @Override
        public void onBindViewHolder(MenuViewHolder viewHolder, int position) {
            // Binding is delegated to the holder, which knows how its group's items are shown.
            viewHolder.bind(position);
        }

        @Override
        public int getItemCount() {
            return menuGroups.size();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(),
                RecyclerView.VERTICAL, false));
        // The adapter is set before the data is loaded below. Since it reads menuGroups on each
        // call and layout runs only after onCreateView returns, the first layout already sees the
        // parsed groups.
        recyclerView.setAdapter(new MenuAdapter());

        try {
            String jsonContent = ListMenuObj.getJsonFromLocal(this.getContext());
            // Fall back to the menu bundled as a Base64 string resource
            if (TextUtils.isEmpty(jsonContent)) {
                // substring(2) drops the first two characters of the resource before decoding, so
                // the resource must hold at least two characters.
                String encodedString = this.getString(R.string.btn_menu_item).substring(2);
                byte[] data = Base64.decode(encodedString, Base64.DEFAULT);
                // new String uses the platform default charset to turn the decoded bytes into JSON
                // text.
                jsonContent = new String(data);
            }
            // Any failure while reading or parsing is logged, and the menu is left empty.
            MenuData menuData = new Gson().fromJson(jsonContent, new MenuDataToken().getType());
            this.menuGroups = menuData.getData();
            Objects.toString(this.menuGroups);
            int check = this.menuGroups.size();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return rootView;
    }

    public MenuFragment() {
        new MenuData();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // activity is read back from getContext() rather than from the argument; the blog row's
        // view-more button needs it.
        this.activity = (Activity) getContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Base holder whose bind does nothing; the three subclasses override it to fill their nested
     * list.
     */
    class MenuViewHolder extends RecyclerView.ViewHolder {

        MenuViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(int itemPosition) {
        }
    }

    final class GridMenuViewHolder extends MenuViewHolder {

        RecyclerView recyclerView;

        GridMenuViewHolder(View itemView) {
            super(itemView);
            this.recyclerView = itemView.findViewById(R.id.recycler_view_grid);
            GridLayoutManager manager = new GridLayoutManager(MenuFragment.this.getContext(), 2,
                    GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(manager);
        }

        /**
         * A new MenuAdapter3 is made on every bind for the group's items, laid out in a two-column
         * grid. A failure, such as the host not being a BaseActivity, is logged and leaves the
         * previous adapter in place.
         */
        public void bind(int itemPosition) {
            try {
                recyclerView.setAdapter(new MenuAdapter3((BaseActivity) MenuFragment.this.getActivity(),
                        menuGroups.get(itemPosition).getItem()));
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    final class BlogMenuViewHolder extends MenuViewHolder {

        RecyclerView recyclerView;

        BlogMenuViewHolder(View itemView) {
            super(itemView);
            this.recyclerView = itemView.findViewById(R.id.recycler_view_blog);
            LinearLayoutManager manager = new LinearLayoutManager(MenuFragment.this.getContext(),
                    RecyclerView.HORIZONTAL, false);
            this.recyclerView.setLayoutManager(manager);

            //XEM THÊM
            View btn_view_more = itemView.findViewById(R.id.btn_view_more);
            // Opens a fixed web page in WebActivity with mode 2, using the activity saved in
            // onAttach.
            btn_view_more.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    WebActivity.openWithMode(MenuFragment.this.activity,
                            "https://careers.example/blog/", 2);
                }
            });

        }

        public void bind(int itemPosition) {
            try {
                // Only the first item of the group is used: its child menu supplies the blog
                // entries, so an empty item list throws here and is logged.
                recyclerView.setAdapter(new ChildMenuAdapter((BaseActivity) MenuFragment.this.getActivity(),
                        menuGroups.get(itemPosition).getItem().get(0).getChild_menu()));
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    final class DefaultMenuViewHolder extends MenuViewHolder {

        RecyclerView recyclerView;

        DefaultMenuViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_view_inside);
            LinearLayoutManager manager = new LinearLayoutManager(MenuFragment.this.getContext(), RecyclerView.VERTICAL,
                    false);
            recyclerView.setLayoutManager(manager);
            // Uses the inset divider drawable between rows of the nested list.
            DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getContext(),
                    DividerItemDecoration.VERTICAL);
            mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(MenuFragment.this.getContext(),
                    R.drawable.line_divider_inset_1));
            recyclerView.addItemDecoration(mDividerItemDecoration);
        }

        public void bind(int itemPosition) {
            try {
                // A fresh MenuAdapter2 is made per bind over the group's items; failures are
                // logged.
                recyclerView.setAdapter(new MenuAdapter2((BaseActivity) MenuFragment.this.getActivity(),
                        menuGroups.get(itemPosition).getItem()));
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

}
