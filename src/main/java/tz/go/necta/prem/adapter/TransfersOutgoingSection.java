/*
 * Builds the header and rows of an outgoing-transfers section for a sectioned RecyclerView
 * adapter. It uses the same header layout as the incoming section and its own item layout. Rows
 * only display data: student, class, number, school and a date, with no accept control or
 * callback, so no context is needed.
 */
package tz.go.necta.prem.adapter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.List;

import tz.go.necta.prem.R;
import tz.go.necta.prem.model.Transfer;
import tz.go.necta.prem.utils.DateUtils;

public class TransfersOutgoingSection extends Section {

  private final String label;
  private final List<Transfer> transfers;

  public TransfersOutgoingSection(final String label, final List<Transfer> transfers) {
    // The library inflates these layouts and passes the views to getItemViewHolder and
    // getHeaderViewHolder, and the bind methods cast the holders back to those nested types.
    super(SectionParameters.builder().itemResourceId(R.layout.list_item_transfer_outgoing)
      .headerResourceId(R.layout.label_list_title)
      .build());

    this.label = label;
    this.transfers = transfers;
  }

  @Override
  public void onBindHeaderViewHolder(final RecyclerView.ViewHolder holder) {
    final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
    headerHolder.label.setText(label);
  }

  @Override
  public int getContentItemsTotal() {
    // Row count for this section, so binding positions run from 0 to this size minus one within
    // the section.
    return transfers.size();
  }

  @Override
  public RecyclerView.ViewHolder getItemViewHolder(View view) {
    return new ItemViewHolder(view);
  }

  @Override
  public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    final ItemViewHolder itemHolder = (ItemViewHolder) holder;
    final Transfer transfer = transfers.get(position);
    // Other name sits between first name and surname, with single spaces, and a null part prints
    // as "null".
    String fullName = transfer.getFirstName() + " " + transfer.getOtherName() + " " + transfer.getSurname();
    String schoolDetails = transfer.getSchoolNumber() + " " + transfer.getSchoolName();

    itemHolder.fullName.setText(fullName);
    itemHolder.className.setText(transfer.getClassName());
    // This row shows getPremNumber, where the incoming section shows getPsleNumber.
    itemHolder.premNumber.setText(transfer.getPremNumber());
    itemHolder.sex.setText(transfer.getSex());

    // This only writes the name to the debug log under the tag "wacha".
    itemHolder.studentContainer.setOnClickListener(view -> Log.d("wacha", fullName));

    itemHolder.schoolDetails.setText(schoolDetails);

    // The row shows the accept date once the transfer is accepted, else the transfer date, both
    // through DateUtils.formatToReadable. Both branches set the text so a recycled row never keeps
    // an older date.
    if (transfer.isAccepted()) {
      itemHolder.actionDate.setText(DateUtils.formatToReadable(transfer.getAcceptDate()));
    } else {
      itemHolder.actionDate.setText(DateUtils.formatToReadable(transfer.getTransferDate()));
    }
  }

  @Override
  public RecyclerView.ViewHolder getHeaderViewHolder(final View view) {
    return new HeaderViewHolder(view);
  }

  public class ItemViewHolder extends RecyclerView.ViewHolder {
    private TextView fullName, premNumber, sex, className, actionDate;
    private ConstraintLayout studentContainer;
    AppCompatTextView schoolDetails;
    final View rootView;

    ItemViewHolder(final View itemView) {
      super(itemView);
      rootView = itemView;
      fullName = itemView.findViewById(R.id.student_full_name);
      premNumber = itemView.findViewById(R.id.prem_number);
      sex = itemView.findViewById(R.id.student_sex);
      className = itemView.findViewById(R.id.class_name);
      studentContainer = itemView.findViewById(R.id.student_container);
      schoolDetails = itemView.findViewById(R.id.school_details);
      actionDate = itemView.findViewById(R.id.action_date);
    }
  }

  final class HeaderViewHolder extends RecyclerView.ViewHolder {
    final TextView label;

    HeaderViewHolder(final View view) {
      super(view);
      label = view.findViewById(R.id.label);
    }
  }
}
