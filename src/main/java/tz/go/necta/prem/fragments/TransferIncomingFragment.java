/*
 * Shows incoming transfers as a sectioned list with a pending section and an accepted section, or
 * an empty-state layout when both are empty. onCreate fetches the view model and onAttach keeps
 * the host context; both happen before onViewCreated uses them. onCreateView inflates the layout
 * whose views onViewCreated looks up. onViewCreated observes the view model's transfer list and
 * passes each emission to filterTransfers, which splits it by isAccepted into a map keyed
 * "pending" and "accepted". The observer then rebuilds the adapter's sections from that map and
 * picks which view to show.
 */
package tz.go.necta.prem.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tz.go.necta.prem.R;
import tz.go.necta.prem.adapter.TransfersIncomingSection;
import tz.go.necta.prem.model.Transfer;
import tz.go.necta.prem.viewmodel.TransferIncomingViewModel;

public class TransferIncomingFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    TransferIncomingViewModel incomingViewModel;
    /**
     * Set in onAttach and passed to each TransfersIncomingSection that the observer builds.
     */
    private Context context;

    public TransferIncomingFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TransferIncomingFragment.
     */
    public static TransferIncomingFragment newInstance(String param1, String param2) {
        // Arguments go into a Bundle rather than constructor fields, so the framework can restore
        // them when it recreates the fragment through the empty constructor.
        TransferIncomingFragment fragment = new TransferIncomingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // comes back after a configuration change.
        incomingViewModel = ViewModelProviders.of(this).get(TransferIncomingViewModel.class);
        if (getArguments() != null) {
            // These reads use the same keys that newInstance wrote; a fragment built straight from
            // the constructor has no arguments and leaves both fields null.
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both views belong to the layout inflated in onCreateView, which runs before this method.
        RecyclerView recyclerView = view.findViewById(R.id.recycler_transfers_incoming);
        LinearLayout linearLayoutEmptyState = view.findViewById(R.id.outgoing_transfers_empty_state);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // One adapter serves each view and is reused across emissions; the observer clears and
        // refills its sections.
        SectionedRecyclerViewAdapter adapter = new SectionedRecyclerViewAdapter();

        // Bound to the view's lifecycle, so it goes with this view; each emission carries the full
        // current list of incoming transfers.
        incomingViewModel.getAllIncomingTransfers().observe(getViewLifecycleOwner(), transfers -> {
            // filterTransfers loops over the list directly, so every emission must be a non-null
            // list.
            HashMap map = filterTransfers(transfers);
            // The unchecked casts rely on filterTransfers storing a List<Transfer> under exactly
            // these two keys.
            List<Transfer> pendingTransfers = (List<Transfer>) map.get("pending");
            List<Transfer> acceptedTransfers = (List<Transfer>) map.get("accepted");
            // Clearing first makes each emission replace the earlier sections; without it, older
            // sections would remain and entries would show twice.
            adapter.removeAllSections();
            // Add to the sections only if they're not null else they will cause null pointer exceptions
            if (pendingTransfers != null && pendingTransfers.size() > 0) {
                // Sections show in the order they are added, so pending sits above accepted.
                adapter.addSection(new TransfersIncomingSection(context, getString(R.string.pending), pendingTransfers));
            }
            if (acceptedTransfers != null && acceptedTransfers.size() > 0) {
                adapter.addSection(new TransfersIncomingSection(context, getString(R.string.accepted), acceptedTransfers));
            }

            // If there is any data to be displayed at all then display it else display the empty state
            if ((pendingTransfers != null && pendingTransfers.size() > 0) || (acceptedTransfers != null && acceptedTransfers.size() > 0)) {
                recyclerView.setVisibility(View.VISIBLE);
                linearLayoutEmptyState.setVisibility(View.GONE);
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setVisibility(View.GONE);
                linearLayoutEmptyState.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_transfer_incoming, container, false);
    }

    /**
     * Makes a single pass that keeps input order within each group. Each transfer goes to exactly
     * one list, "accepted" when isAccepted() is true and "pending" otherwise.
     */
    private HashMap filterTransfers(List<Transfer> transfers) {
        List<Transfer> pendingTransfers = new ArrayList<>();
        List<Transfer> approvedTransfers = new ArrayList<>();
        for(Transfer transfer : transfers) {
            if(transfer.isAccepted()) {
                approvedTransfers.add(transfer);
            } else {
                pendingTransfers.add(transfer);
            }
        }

        // Both keys are always present, possibly with empty lists; they must match the strings the
        // observer reads, or that section is skipped as null.
        HashMap map = new HashMap();
        map.put("pending", pendingTransfers);
        map.put("accepted", approvedTransfers);
        return map;
    }
}
