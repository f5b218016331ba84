/*
 * Builds the header and rows of an incoming-transfers section for a sectioned RecyclerView
 * adapter. Each row shows the student, class, number, school and a date. Pending transfers also
 * show an accept control, and its click is passed to the host context through
 * OnTransferAcceptedListener. The context must implement that interface or construction fails, so
 * the callback exists before any row is bound.
 */
package tz.go.necta.prem.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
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

public class TransfersIncomingSection extends Section {
  private final String label;
  private final List<Transfer> transfers;
  private OnTransferAcceptedListener acceptedListener;
  private Context context;

  public TransfersIncomingSection(final Context context, final String label, final List<Transfer> transfers) {
    // The library inflates these two layouts and passes the views to getItemViewHolder and
    // getHeaderViewHolder, and the bind methods cast the holders back to those nested types.
    super(SectionParameters.builder().itemResourceId(R.layout.list_item_transfer_incoming)
      .headerResourceId(R.layout.label_list_title)
      .build());

    this.context = context;
    this.label = label;
    this.transfers = transfers;

    // This makes sure that the container activity has implemented the callback interface. If not, it throws an exception
    if (context instanceof OnTransferAcceptedListener) {
      acceptedListener = (OnTransferAcceptedListener) context;
    } else {
      throw new RuntimeException(context.toString() + " must implement OnStudentAcceptedListener");
    }
  }

  @Override
  public void onBindHeaderViewHolder(final RecyclerView.ViewHolder holder) {
    final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
    headerHolder.label.setText(label);
  }

  @Override
  public int getContentItemsTotal() {
    // Tells the sectioned adapter how many item rows follow the header. Positions given to
    // onBindItemViewHolder count within this section, from 0 to this size minus one.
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
    itemHolder.premNumber.setText(transfer.getPsleNumber());
    itemHolder.sex.setText(transfer.getSex());

    // This only writes the name to the debug log under the tag "wacha".
    itemHolder.studentContainer.setOnClickListener(view -> Log.d("wacha", fullName));

    itemHolder.schoolDetails.setText(schoolDetails);

    // An accepted transfer hides the accept control and shows its accept date. A pending one shows
    // the control and the transfer date. Both branches set visibility because a recycled holder
    // keeps the previous row's state.
    if (transfer.isAccepted()) {
      itemHolder.acceptStudent.setVisibility(View.GONE);
      itemHolder.actionDate.setText(DateUtils.formatToReadable(transfer.getAcceptDate()));
    } else {
      itemHolder.acceptStudent.setVisibility(View.VISIBLE);
      itemHolder.actionDate.setText(DateUtils.formatToReadable(transfer.getTransferDate()));
    }

    // The listener is set even while the control is hidden, and it forwards to the context given
    // in the constructor.
    itemHolder.acceptStudent.setOnClickListener(view -> transferAccepted(transfer));
  }

  @Override
  public RecyclerView.ViewHolder getHeaderViewHolder(final View view) {
    return new HeaderViewHolder(view);
  }

  public class ItemViewHolder extends RecyclerView.ViewHolder {
    private TextView fullName, premNumber, sex, className, actionDate;
    AppCompatTextView schoolDetails;
    private ConstraintLayout studentContainer;
    FrameLayout acceptStudent;
    final View rootView;

    ItemViewHolder(final View itemView) {
      super(itemView);
      rootView = itemView;
      fullName = itemView.findViewById(R.id.student_full_name);
      premNumber = itemView.findViewById(R.id.prem_number);
      sex = itemView.findViewById(R.id.student_sex);
      className = itemView.findViewById(R.id.class_name);
      studentContainer = itemView.findViewById(R.id.student_container);
      acceptStudent = itemView.findViewById(R.id.action_accept_student);
      actionDate = itemView.findViewById(R.id.action_date);
      schoolDetails = itemView.findViewById(R.id.school_details);
    }
  }

  final class HeaderViewHolder extends RecyclerView.ViewHolder {
    final TextView label;

    HeaderViewHolder(final View view) {
      super(view);
      label = view.findViewById(R.id.label);
    }
  }

  public interface OnTransferAcceptedListener {
    void onTransferAccepted(Transfer transfer);
  }

  /**
   * Hands the transfer to the host, which decides what accepting does and how the list gets
   * refreshed.
   */
  private void transferAccepted(Transfer transfer) {
    acceptedListener.onTransferAccepted(transfer);
  }
}
