package tz.go.necta.prem.fragments;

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
import tz.go.necta.prem.adapter.TransfersOutgoingSection;
import tz.go.necta.prem.model.Transfer;
import tz.go.necta.prem.viewmodel.TransferOutgoingViewModel;

/**
 * Lists outgoing transfers in a pending and an accepted section, with an empty-state view when
 * neither has entries.
 */
public class TransferOutgoingFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    TransferOutgoingViewModel outgoingViewModel;

    public TransferOutgoingFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TransferOutgoingFragment.
     */
    public static TransferOutgoingFragment newInstance(String param1, String param2) {
        TransferOutgoingFragment fragment = new TransferOutgoingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the ViewModel and its LiveData survive configuration
        // changes.
        outgoingViewModel = ViewModelProviders.of(this).get(TransferOutgoingViewModel.class);

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_transfers_outgoing);
        LinearLayout linearLayoutEmptyState = view.findViewById(R.id.outgoing_transfers_empty_state);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        SectionedRecyclerViewAdapter adapter = new SectionedRecyclerViewAdapter();

        // Bound to the view's lifecycle, so it goes with this view; each emission carries the full
        // current list of outgoing transfers.
        outgoingViewModel.getAllOutgoingTransfers().observe(getViewLifecycleOwner(), transfers -> {
            HashMap map = filterTransfers(transfers);
            List<Transfer> pendingTransfers = (List<Transfer>) map.get("pending");
            List<Transfer> acceptedTransfers = (List<Transfer>) map.get("accepted");
            // Cleared on every emission because the whole list arrives each time; otherwise
            // sections would pile up across updates.
            adapter.removeAllSections();
            // Add to the sections only if they're not null else they will cause null pointer exceptions
            if (pendingTransfers != null && pendingTransfers.size() > 0) {
                // Unlike the incoming sections, these are built without a Context.
                adapter.addSection(new TransfersOutgoingSection(getString(R.string.pending), pendingTransfers));
            }
            if (acceptedTransfers != null && acceptedTransfers.size() > 0) {
                adapter.addSection(new TransfersOutgoingSection(getString(R.string.accepted), acceptedTransfers));
            }

            // If there is any data to be displayed at all then display it else display the empty state
            if ((pendingTransfers != null && pendingTransfers.size() > 0) || (acceptedTransfers != null && acceptedTransfers.size() > 0)) {
                recyclerView.setVisibility(View.VISIBLE);
                linearLayoutEmptyState.setVisibility(View.GONE);
                // The adapter is attached only when at least one section exists.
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
        return inflater.inflate(R.layout.fragment_transfer_outgoing, container, false);
    }

    /**
     * Splits on isAccepted: true goes under "accepted", false under "pending". The keys must match
     * the ones read in onViewCreated. Both lists are always returned, possibly empty, and a null
     * input throws. Example: four transfers with two accepted give 2 and 2.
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
        HashMap map = new HashMap();
        map.put("pending", pendingTransfers);
        map.put("accepted", approvedTransfers);
        return map;
    }
}
