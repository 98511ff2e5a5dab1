/*
 * Drives a home screen of tiles, each of which opens another activity. onCreateView inflates the
 * layout, binds its views through ButterKnife and then wires the click listeners in init, and
 * onDestroyView releases the bindings. The user's role string from LoginAndLogoutTool decides
 * where the staff and notes tiles lead, and onResume hides the staff tile for the saleman role. A
 * plus button toggles a quick-input panel, and each of that panel's three buttons closes it before
 * opening the matching create screen.
 */
package com.cybevex.crm.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cybevex.crm.R;
import com.cybevex.crm.tools.LoginAndLogoutTool;
import com.cybevex.crm.ui.activity.customer.AddCustomerActivity;
import com.cybevex.crm.ui.activity.customer.CustomerManagerActivity;
import com.cybevex.crm.ui.activity.notes.CreateNoteActivity;
import com.cybevex.crm.ui.activity.notes.NoteListActivity;
import com.cybevex.crm.ui.activity.notes.NotesActivity;
import com.cybevex.crm.ui.activity.notes.PersonalNoteActivity;
import com.cybevex.crm.ui.activity.other.SearchEverythingActivity;
import com.cybevex.crm.ui.activity.project.AddProjectActivity;
import com.cybevex.crm.ui.activity.project.ProjectManagerActivity;
import com.cybevex.crm.ui.activity.sale.SaleManagerActivity;
import com.cybevex.crm.ui.activity.saler.GroupListActivity;
import com.cybevex.crm.ui.activity.saler.SalerListActivity;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.FileWriter;

public class HomeFragment extends Fragment {

    @BindView(R.id.top_img)
    ImageView topImg;
    @BindView(R.id.custom_icon_img)
    ImageView customIconImg;
    @BindView(R.id.custom_manager_rl)
    PercentRelativeLayout customManagerRl;
    @BindView(R.id.project_icon_img)
    ImageView projectIconImg;
    @BindView(R.id.project_manager_rl)
    PercentRelativeLayout projectManagerRl;
    @BindView(R.id.sale_icon_img)
    ImageView saleIconImg;
    @BindView(R.id.sale_manager_rl)
    PercentRelativeLayout saleManagerRl;
    @BindView(R.id.new_customer)
    Button newCustomer;
    @BindView(R.id.new_project)
    Button newProject;
    @BindView(R.id.new_note)
    Button newNote;
    @BindView(R.id.quick_input_ll)
    LinearLayout quickInputLl;
    @BindView(R.id.add_item_img_btn)
    ImageButton addItemImgBtn;
    @BindView(R.id.top_blue)
    View topBlue;
    @BindView(R.id.search_all)
    LinearLayout searchAll;
    @BindView(R.id.saler_icon_img)
    ImageView salerIconImg;
    @BindView(R.id.saler_manager_rl)
    PercentRelativeLayout salerManagerRl;
    @BindView(R.id.note_icon_img)
    ImageView noteIconImg;
    @BindView(R.id.note_manager_rl)
    PercentRelativeLayout noteManagerRl;
    /**
     * Returned by ButterKnife.bind and kept so onDestroyView can clear the bound view fields; it
     * stays null until onCreateView runs.
     */
    Unbinder unbinder;

    private FileWriter fileWriter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_lobby, container, false);
        // Binding has to happen before init, because init sets listeners on the bound fields,
        // which would still be null otherwise.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field, so those fields must not be touched again until the next
        // onCreateView binds them.
        unbinder.unbind();
    }

    private void init() {
        // The listeners read the user's role when they are clicked rather than here, so a login or
        // logout after the view is built still routes correctly.
        searchAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchEverythingActivity.startAction(getActivity());
            }
        });
        saleManagerRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaleManagerActivity.startAction(getActivity());
            }
        });
        customManagerRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerManagerActivity.startAction(getActivity());
            }
        });
        projectManagerRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectManagerActivity.startAction(getActivity());
            }
        });
        salerManagerRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A salegroup user goes straight to the staff list of their own team; any other
                // role that can see this tile gets the list of groups instead.
                if (LoginAndLogoutTool.getmInstance().getRoles().equals("salegroup")) {
                    SalerListActivity.startAction(getActivity(), LoginAndLogoutTool.getmInstance().getTeam_id());
                    //销售组长权限，显示销售人员列表
                } else {
                    GroupListActivity.startAction(getActivity());
                }
            }
        });
        noteManagerRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three-way routing: salegroup opens the notes overview, saleman opens their own
                // notes by user id with the role passed along, and every other role, including one
                // that is not recognised, opens the general note list.
                if (LoginAndLogoutTool.getmInstance().getRoles().equals("salegroup")) {
                    NotesActivity.startAction(getActivity());
                } else if (LoginAndLogoutTool.getmInstance().getRoles().equals("saleman")) {
                    PersonalNoteActivity.startAction(getActivity(), LoginAndLogoutTool.getmInstance().getUser_id(), "saleman");
                } else {
                    NoteListActivity.startAction(getActivity());
                }
            }
        });

        addItemImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE keeps the panel's space reserved in the layout while
                // it is hidden.
                if (quickInputLl.getVisibility() == View.VISIBLE) {
                    quickInputLl.setVisibility(View.INVISIBLE);
                } else {
                    quickInputLl.setVisibility(View.VISIBLE);
                }
            }
        });
        newCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is closed before the launch, so it is already hidden when the user
                // returns here; the other two quick-add buttons follow the same order.
                quickInputLl.setVisibility(View.INVISIBLE);
                AddCustomerActivity.startAction(getActivity());
            }
        });
        newProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quickInputLl.setVisibility(View.INVISIBLE);
                AddProjectActivity.startAction(getActivity());
            }
        });
        newNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quickInputLl.setVisibility(View.INVISIBLE);
                CreateNoteActivity.startAction(getActivity());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This check runs on every resume rather than once at creation, so the tile follows the
        // current role if it changed while another screen was on top; GONE also frees the tile's
        // space, unlike the quick-input panel.
        if (LoginAndLogoutTool.getmInstance().getRoles().equals("saleman")) {
            salerManagerRl.setVisibility(View.GONE);
        } else {
            salerManagerRl.setVisibility(View.VISIBLE);
        }
    }
}
