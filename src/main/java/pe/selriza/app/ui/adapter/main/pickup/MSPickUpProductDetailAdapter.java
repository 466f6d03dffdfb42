/*
 * Drives a RecyclerView that lays out a product's customization screen as one flat list: a header
 * row with the product name and detail, then for each option group a title row followed by one row
 * per option, then a footer with the order quantity, note field and remove control, and a last
 * blank spacer. Positions are mapped back to a group and option by walking the group sizes in
 * getItemViewType, getSection and getIndexPath, which all rely on the row count fixed in the
 * constructor. Taps write straight into the shared MSProduct and MSOptionItem objects, then rebind
 * the list and call PickUpDetailListener.onReload; getProduct returns the product with the latest
 * quantity and note.
 */
package pe.selriza.app.ui.adapter.main.pickup;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pe.selriza.R;
import pe.selriza.app.domain.pickup.MSGroupOption;
import pe.selriza.app.domain.pickup.MSOptionItem;
import pe.selriza.app.domain.pickup.MSProduct;
import pe.selriza.app.util.MSAnimationUtil;
import pe.selriza.client.MesaApp;

public class MSPickUpProductDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row kinds returned by getItemViewType: TYPE_ITEM for optional groups, TYPE_ITEM_RATIO for
     * required groups allowing one choice, TYPE_ITEM_NOMINAL for required groups allowing more
     * than one.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_SECTION = 2;
    private static final int TYPE_ITEM = 3;
    private static final int TYPE_ITEM_RATIO = 4;
    private static final int TYPE_ITEM_NOMINAL = 5;
    private static final int TYPE_FOOTER = 6;
    private static final int TYPE_WHITE = 7;
    /**
     * Adapter position of a group title row that should show an error on its next bind; -1 means
     * none, and onBindViewHolder sets it back to -1 after using it so the alert plays once.
     */
    int positionAlert = -1;
    private Activity activity;
    private MSProduct product;
    private ArrayList<MSGroupOption> groupOptions;
    /**
     * Total rows: header, one title plus its options per group, footer and spacer. It is computed
     * once in the constructor, so adding or removing groups or options later would leave it and
     * every position lookup out of step.
     */
    private int countTotal;
    /**
     * Order quantity shown in the footer, kept at 1 or more by the remove button and no higher
     * than the parsed product stock by the add button; written back to the product on each change
     * and in getProduct.
     */
    private int countOrder;
    /**
     * Note text for the product, updated by the footer's text watcher and written back to the
     * product.
     */
    private String comment;
    private PickUpDetailListener pickUpDetailListener;
    /**
     * When true the footer shows its remove row, whose tap goes to onClickRemove.
     */
    private boolean edit;

    private ViewGroup.LayoutParams layoutParams;

    public MSPickUpProductDetailAdapter(Activity activity, MSProduct product, ArrayList<MSGroupOption> groupOptions, boolean edit, PickUpDetailListener pickUpDetailListener) {
        this.activity = activity;
        this.product = product;
        this.groupOptions = groupOptions;
        this.pickUpDetailListener = pickUpDetailListener;
        // Starts at 1 for the header row and adds each group's title row plus its options; groups
        // of 2 and 3 options give 1 + 3 + 4 = 8.
        int countTemp = 1;
        for (MSGroupOption groupOption : groupOptions) {
            countTemp += groupOption.getElementItems().size() + 1;
        }
        this.edit = edit;
        // The two extra rows are the footer at countTotal - 2 and the spacer at countTotal - 1, so
        // the example above gives 10 rows.
        countTotal = countTemp + 1 + 1;
        // Quantity and note start from the values already on the product, so the footer shows what
        // was set before.
        countOrder = product.getCountOrder();
        comment = product.getComment();
    }

    /**
     * Header and the last two rows are fixed by position; any other position is resolved by
     * stepping through groups, subtracting each group's title plus options from position - 1, and
     * landing exactly on 0 means a title row. With groups of 2 and 3 options, position 4 gives 3 -
     * 1 - 2 = 0, the second group's title, while position 3 gives 2 - 1 - 2 = -1, an option row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == countTotal - 1) {
            return TYPE_WHITE;
        } else if (position == countTotal - 2) {
            return TYPE_FOOTER;
        } else {
            int count = position - 1;
            int section = 0;
            while (count > 0) {
                MSGroupOption groupOptions = this.groupOptions.get(section);
                count--;
                count += -groupOptions.getElementItems().size();
                section++;
            }
            if (count == 0) {
                return TYPE_SECTION;
            } else {
                // For option rows the group's flags pick the layout: a required group with more
                // than one allowed selection gets the quantity stepper, a required group with one
                // gets the single-choice row, and an optional group gets the checkbox row.
                IndexPath indexPath = getIndexPath(position);
                MSGroupOption groupOptions = this.groupOptions.get(indexPath.section);
                if (groupOptions.getGroupRequired() == 1) {
                    if (groupOptions.getCountOptions() > 1) {
                        return TYPE_ITEM_NOMINAL;
                    } else {
                        return TYPE_ITEM_RATIO;
                    }
                } else {
                    return TYPE_ITEM;
                }
            }
        }
    }

    /**
     * TYPE_ITEM and TYPE_ITEM_RATIO inflate different layouts but share BodyRatioPickUpViewHolder,
     * so both layouts need the same view ids; any type not matched, including TYPE_HEADER, falls
     * through to the header layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pickup_product_body_check_item, parent, false);
            return new MSPickUpProductDetailAdapter.BodyRatioPickUpViewHolder(view);
        } else if (viewType == TYPE_SECTION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pickup_product_title_item, parent, false);
            return new MSPickUpProductDetailAdapter.TitleItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pickup_product_footer_item, parent, false);
            return new MSPickUpProductDetailAdapter.FooterItemViewHolder(view);
        } else if (viewType == TYPE_WHITE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pickup_footer_white_item, parent, false);
            return new MSPickUpProductDetailAdapter.WhiteItemViewHolder(view);
        } else if (viewType == TYPE_ITEM_RATIO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pickup_product_body_ratio_item, parent, false);
            return new MSPickUpProductDetailAdapter.BodyRatioPickUpViewHolder(view);
        } else if (viewType == TYPE_ITEM_NOMINAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pickup_product_body_quality_item, parent, false);
            return new MSPickUpProductDetailAdapter.BodyNominalPickUpViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pickup_product_header_item, parent, false);
            return new MSPickUpProductDetailAdapter.HeaderItemViewHolder(view);
        }
    }

    /**
     * Branches on the holder's view type and finds the row's group and option through getSection
     * or getIndexPath. Click handlers change the model objects first and then call
     * notifyDataSetChanged so every row is redrawn from them, because recycled holders keep no
     * state of their own.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder.getItemViewType() == TYPE_HEADER) {
            final MSPickUpProductDetailAdapter.HeaderItemViewHolder holder = (MSPickUpProductDetailAdapter.HeaderItemViewHolder) viewHolder;
            holder.txtDetail.setText(product.getDetail());
            holder.txtName.setText(product.getName());
        } else if (viewHolder.getItemViewType() == TYPE_SECTION) {
            final MSPickUpProductDetailAdapter.TitleItemViewHolder holder = (MSPickUpProductDetailAdapter.TitleItemViewHolder) viewHolder;
            // getSection gives the right group only for title rows, which is where it is used
            // here.
            int section = getSection(position);
            MSGroupOption groupOption = groupOptions.get(section);
            holder.txtTitle.setText(groupOption.getGroupTitle());
            // Required groups show the required marker; both kinds show a subtitle only when more
            // than one option may be chosen, using a different string for required and optional
            // groups with the allowed count filled in.
            if (groupOption.getGroupRequired() == 1) {
                holder.viewRequired.setVisibility(View.VISIBLE);
                if (groupOption.getCountOptions() == 1) {
                    holder.txtSubTitle.setVisibility(View.GONE);
                } else {
                    holder.txtSubTitle.setVisibility(View.VISIBLE);
                    holder.txtSubTitle.setText(MesaApp.getContext().getString(R.string.pickup_selecciona, String.valueOf(groupOption.getCountOptions())));
                }
            } else {
                holder.viewRequired.setVisibility(View.GONE);
                if (groupOption.getCountOptions() == 1) {
                    holder.txtSubTitle.setVisibility(View.GONE);
                } else {
                    holder.txtSubTitle.setVisibility(View.VISIBLE);
                    holder.txtSubTitle.setText(MesaApp.getContext().getString(R.string.pickup_selecciona_hasta, String.valueOf(groupOption.getCountOptions())));
                }
            }
            // Reset to gray on every bind so a recycled holder does not keep the red alert color.
            holder.viewRequired.setBackgroundColor(ContextCompat.getColor(MesaApp.getContext(), R.color.gray_72));
            // When this title was flagged through setPositionAlert, the row shakes, the device
            // vibrates for 500 ms and the marker turns red; resetting positionAlert to -1 limits
            // this to one bind.
            if(positionAlert == position){
                MSAnimationUtil.errorAnimation(holder.view, 5);
                positionAlert = -1;
                Vibrator vibrator = (Vibrator) MesaApp.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(500);

                holder.viewRequired.setBackgroundColor(ContextCompat.getColor(MesaApp.getContext(), R.color.mesa_red));
            }
        } else if (viewHolder.getItemViewType() == TYPE_FOOTER) {
            final MSPickUpProductDetailAdapter.FooterItemViewHolder itemViewHolder = (MSPickUpProductDetailAdapter.FooterItemViewHolder) viewHolder;
            itemViewHolder.txtCount.setText(String.valueOf(countOrder));
            itemViewHolder.btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stock is a string parsed as a double, so a value that is not a number makes
                    // parseDouble throw; with stock "3" the quantity can rise to 3, and the next
                    // tap shows the stock limit dialog instead.
                    if (countOrder < Double.parseDouble(product.getStock())) {
                        countOrder++;
                        itemViewHolder.txtCount.setText(String.valueOf(countOrder));
                        product.setCountOrder(countOrder);
                        pickUpDetailListener.onReload();
                    } else {
                        pickUpDetailListener.showErrorDialog("Ya se alcanzo el limite de stock disponible");
                    }
                }
            });
            itemViewHolder.btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Quantity never drops below 1 here; dropping the product is done through the
                    // remove row.
                    if (countOrder > 1) {
                        countOrder--;
                        itemViewHolder.txtCount.setText(String.valueOf(countOrder));
                        product.setCountOrder(countOrder);
                        pickUpDetailListener.onReload();
                    }
                }
            });

            // When the watcher is already attached, setting the text also runs it, which just
            // stores the same note again.
            itemViewHolder.editNote.setText(comment);
            itemViewHolder.editNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickUpDetailListener.onToBottom();
                }
            });
            // The tag marks that this EditText already has a watcher; without it each rebind of a
            // recycled footer would add one more. The watcher writes to the adapter's comment
            // field and the product, not to the holder.
            if (itemViewHolder.editNote.getTag() == null) {
            itemViewHolder.editNote.setTag(Boolean.TRUE);
            itemViewHolder.editNote.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    comment = editable.toString();
                    product.setComment(comment);
                }
            });
            }
            // The remove row is shown only when the adapter was built with edit set to true.
            if (edit) {
                itemViewHolder.llRemove.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.llRemove.setVisibility(View.GONE);
            }
            itemViewHolder.llRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickUpDetailListener.onClickRemove();
                }
            });
        } else if (viewHolder.getItemViewType() == TYPE_WHITE) {
            // Spacer row, nothing to bind
        } else if (viewHolder.getItemViewType() == TYPE_ITEM_RATIO) {
            final MSPickUpProductDetailAdapter.BodyRatioPickUpViewHolder holder = (MSPickUpProductDetailAdapter.BodyRatioPickUpViewHolder) viewHolder;
            final MSPickUpProductDetailAdapter.IndexPath indexPath = getIndexPath(position);
            final MSGroupOption groupOption = groupOptions.get(indexPath.section);
            final MSOptionItem optionItem = groupOption.getElementItems().get(indexPath.index);
            holder.txtName.setText(optionItem.getOptionName());
            // Both branches set the same state: checked when the option's count is above 0.
            if (groupOption.getGroupRequired() == 1) { //obligaorio
                boolean check = optionItem.getCount() > 0;
                holder.checkItem.setChecked(check);
            } else {
                boolean check = optionItem.getCount() > 0;
                holder.checkItem.setChecked(check);
            }
            // Price and stock are strings parsed as doubles; a price above 0 shows the formatted
            // price, and stock of exactly 0 marks the option as sold out.
            if (Double.parseDouble(optionItem.getOptionPrice()) > 0) {
                holder.txtAmount.setVisibility(View.VISIBLE);
                holder.txtAmount.setText(optionItem.getOptionPriceCoin());
            } else {
                holder.txtAmount.setVisibility(View.GONE);
            }
            // Sold out: overlay shown, row click removed and checkbox disabled; the checkbox
            // listener only rebinds, which redraws it from the model count.
            if (Double.parseDouble(optionItem.getOptionStock()) == 0) {
                holder.viewAgotado.setVisibility(View.VISIBLE);
                holder.viewContent.setOnClickListener(null);
                holder.checkItem.setEnabled(false);
                holder.checkItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyDataSetChanged();
                    }
                });
            } else {
                holder.checkItem.setEnabled(true);
                holder.viewAgotado.setVisibility(View.GONE);
                holder.viewContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the option again by index from the group captured at bind time, so
                        // the handler relies on the holder being rebound whenever positions could
                        // change.
                        MSOptionItem optionItem = groupOption.getElementItems().get(indexPath.index);
                        // Single-choice path: choosing an unselected option first sets every
                        // option in the group to 0, so at most one stays at 1, like a radio group;
                        // tapping the selected one clears it and leaves the group with no choice.
                        if (groupOption.getGroupRequired() == 1) {  //obligaorio
                            if (optionItem.getCount() == 0) {
                                for (MSOptionItem currentItem : groupOption.getElementItems()) {
                                    currentItem.setCount(0);
                                }
                                optionItem.setCount(1);
                            } else {
                                optionItem.setCount(0);
                            }
                            notifyDataSetChanged();
                        } else {
                            // Optional path: a selected option toggles off, and an unselected one
                            // turns on only while the group's selected count is below its allowed
                            // count.
                            if (optionItem.getCount() == 1) {
                                optionItem.setCount(0);
                            } else if (groupOption.getCountSeleted() < groupOption.getCountOptions()) {
                                optionItem.setCount(1);
                            }
                            notifyDataSetChanged();
                        }
                        // The host is told after every tap so it can refresh anything that depends
                        // on the choices.
                        pickUpDetailListener.onReload();
                    }
                });
                // The checkbox gets the same handler as the row so tapping either changes the
                // model the same way; the checkbox's own toggle is then replaced by the rebind
                // from the model.
                holder.checkItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MSOptionItem optionItem = groupOption.getElementItems().get(indexPath.index);
                        if (groupOption.getGroupRequired() == 1) {  //obligaorio
                            if (optionItem.getCount() == 0) {
                                for (MSOptionItem currentItem : groupOption.getElementItems()) {
                                    currentItem.setCount(0);
                                }
                                optionItem.setCount(1);
                            } else {
                                optionItem.setCount(0);
                            }
                            notifyDataSetChanged();
                        } else {
                            if (optionItem.getCount() == 1) {
                                optionItem.setCount(0);
                            } else if (groupOption.getCountSeleted() < groupOption.getCountOptions()) {
                                optionItem.setCount(1);
                            }
                            notifyDataSetChanged();
                        }
                        pickUpDetailListener.onReload();
                    }
                });
            }
        } else if (viewHolder.getItemViewType() == TYPE_ITEM_NOMINAL) {
            final MSPickUpProductDetailAdapter.BodyNominalPickUpViewHolder holder = (MSPickUpProductDetailAdapter.BodyNominalPickUpViewHolder) viewHolder;
            final MSPickUpProductDetailAdapter.IndexPath indexPath = getIndexPath(position);
            final MSGroupOption groupOption = groupOptions.get(indexPath.section);
            final MSOptionItem optionItem = groupOption.getElementItems().get(indexPath.index);
            holder.txtName.setText(optionItem.getOptionName());
            // Shows how many units of this option are chosen.
            holder.txtCount.setText(String.valueOf(optionItem.getCount()));
            if (Double.parseDouble(optionItem.getOptionPrice()) > 0) {
                holder.txtAmount.setVisibility(View.VISIBLE);
                holder.txtAmount.setText(optionItem.getOptionPriceCoin());
            } else {
                holder.txtAmount.setVisibility(View.GONE);
            }
            // Sold out removes both button listeners, so the count cannot change from this row.
            if (Double.parseDouble(optionItem.getOptionStock()) == 0) {
                holder.viewAgotado.setVisibility(View.VISIBLE);
                holder.btnAdd.setOnClickListener(null);
                holder.btnRemove.setOnClickListener(null);
            } else {
                holder.viewAgotado.setVisibility(View.GONE);
                // The option is kept on the button's tag and read back in the click, so a recycled
                // button acts on the option it was last bound to.
                holder.btnAdd.setTag(optionItem);
                holder.btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MSOptionItem optionItem = (MSOptionItem) v.getTag();
                        // The cap is per group: the count rises only while getCountSeleted is
                        // below getCountOptions, so with an allowed count of 3 and a selected
                        // count of 3 the tap shows the limit dialog and changes nothing.
                        if (groupOption.getCountSeleted() < groupOption.getCountOptions()) {
                            optionItem.setCount(optionItem.getCount() + 1);
                        } else {
                            pickUpDetailListener.showErrorDialog(activity.getString(R.string.message_max_limit));
                        }
                        // Set directly for immediate feedback and then again by the full rebind.
                        holder.txtCount.setText(String.valueOf(optionItem.getCount()));
                        notifyDataSetChanged();
                        pickUpDetailListener.onReload();
                    }
                });
                holder.btnRemove.setTag(optionItem);
                holder.btnRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MSOptionItem optionItem = (MSOptionItem) v.getTag();
                        // Count never goes below 0.
                        if (optionItem.getCount() > 0) {
                            optionItem.setCount(optionItem.getCount() - 1);
                        }
                        holder.txtCount.setText(String.valueOf(optionItem.getCount()));
                        notifyDataSetChanged();
                        pickUpDetailListener.onReload();
                    }
                });
            }
        } else {
            final MSPickUpProductDetailAdapter.BodyRatioPickUpViewHolder holder = (MSPickUpProductDetailAdapter.BodyRatioPickUpViewHolder) viewHolder;
            final MSPickUpProductDetailAdapter.IndexPath indexPath = getIndexPath(position);
            final MSGroupOption groupOption = groupOptions.get(indexPath.section);
            final MSOptionItem optionItem = groupOption.getElementItems().get(indexPath.index);
            holder.txtName.setText(optionItem.getOptionName());
            // Both branches set the same state: checked when the option's count is above 0.
            if (groupOption.getGroupRequired() == 1) {
                boolean check = optionItem.getCount() > 0;
                holder.checkItem.setChecked(check);
            } else {
                boolean check = optionItem.getCount() > 0;
                holder.checkItem.setChecked(check);
            }
            if (Double.parseDouble(optionItem.getOptionPrice()) > 0) {
                holder.txtAmount.setVisibility(View.VISIBLE);
                holder.txtAmount.setText(optionItem.getOptionPriceCoin());
            } else {
                holder.txtAmount.setVisibility(View.GONE);
            }
            // Sold out: overlay shown, row click removed and checkbox disabled; the checkbox
            // listener only rebinds, which redraws it from the model count.
            if (Double.parseDouble(optionItem.getOptionStock()) == 0) {
                holder.viewAgotado.setVisibility(View.VISIBLE);
                holder.viewContent.setOnClickListener(null);
                holder.checkItem.setEnabled(false);
                holder.checkItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyDataSetChanged();
                    }
                });
            } else {
                holder.checkItem.setEnabled(true);
                holder.viewAgotado.setVisibility(View.GONE);
                holder.viewContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MSOptionItem optionItem = groupOption.getElementItems().get(indexPath.index);
                        // Unlike the single-choice row, this path toggles only the tapped option
                        // and leaves the other options in the group as they are.
                        if (groupOption.getGroupRequired() == 1) {  //obligaorio
                            if (optionItem.getCount() == 0) {
                                optionItem.setCount(1);
                            } else {
                                optionItem.setCount(0);
                            }
                            notifyDataSetChanged();
                        } else {
                            // Optional groups: a selected option toggles off, and an unselected
                            // one turns on only while getCountSeleted is below getCountOptions;
                            // with a limit of 2 and two already chosen, a third tap changes
                            // nothing but still rebinds and notifies the host.
                            if (optionItem.getCount() == 1) {
                                optionItem.setCount(0);
                            } else if (groupOption.getCountSeleted() < groupOption.getCountOptions()) {
                                optionItem.setCount(1);
                            }
                            notifyDataSetChanged();
                        }
                        pickUpDetailListener.onReload();
                    }
                });
                // Same handler as the row so tapping the checkbox or the row changes the model the
                // same way.
                holder.checkItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MSOptionItem optionItem = groupOption.getElementItems().get(indexPath.index);
                        if (groupOption.getGroupRequired() == 1) {  //obligaorio
                            if (optionItem.getCount() == 0) {
                                optionItem.setCount(1);
                            } else {
                                optionItem.setCount(0);
                            }
                            notifyDataSetChanged();
                        } else {
                            if (optionItem.getCount() == 1) {
                                optionItem.setCount(0);
                            } else if (groupOption.getCountSeleted() < groupOption.getCountOptions()) {
                                optionItem.setCount(1);
                            }
                            notifyDataSetChanged();
                        }
                        pickUpDetailListener.onReload();
                    }
                });
            }
        }
    }

    /**
     * Same walk as getItemViewType: subtracts each group's title plus options from position - 1
     * until reaching 0 or less and returns how many groups were passed. For a title row this is
     * its group index: position 4 with groups of 2 and 3 options gives 1, and position 1 gives 0
     * without entering the loop.
     */
    private int getSection(int position) {
        int count = position - 1;
        int section = 0;
        while (count > 0) {
            MSGroupOption groupOptions = this.groupOptions.get(section);
            count--;
            count += -groupOptions.getElementItems().size();
            section++;
        }
        return section;
    }

    /**
     * Walks the groups like getSection but keeps the offset left after each group's title row; the
     * last group entered holds the row, and that offset is the option index. With groups of 2 and
     * 3 options, position 6 gives count 5, then index 4 and count 2, then index 1 and count -2, so
     * section 1 and index 1, the second option of the second group.
     */
    private MSPickUpProductDetailAdapter.IndexPath getIndexPath(int position) {
        int count = position - 1;
        int section = 0;
        int index = 0;
        while (count > 0) {
            // index is the offset inside the current section, after skipping its title row
            index = count - 1;
            MSGroupOption groupOptions = this.groupOptions.get(section);
            count = index - groupOptions.getElementItems().size();
            section++;
        }
        // The loop has already moved past the row's group, so section is stepped back by one; for
        // a title row at position 1 the loop never runs and this gives -1, so only option rows
        // should be passed in.
        return new MSPickUpProductDetailAdapter.IndexPath(--section, index);
    }

    @Override
    public int getItemCount() {
        return countTotal;
    }

    /**
     * Takes the adapter position of a group title; the alert is shown only when that row is next
     * bound.
     */
    public void setPositionAlert(int positionAlert) {
        this.positionAlert = positionAlert;
    }

    /**
     * Writes the footer quantity and note back before returning; option choices are already
     * changed in place on the group objects passed to the constructor.
     */
    public MSProduct getProduct() {
        product.setCountOrder(countOrder);
        product.setComment(comment);
        return product;
    }

    /**
     * Location of an option row: section indexes groupOptions and index indexes that group's
     * option items.
     */
    private class IndexPath {
        int section;
        int index;

        public IndexPath(int section, int index) {
            this.section = section;
            this.index = index;
        }
    }

    public class WhiteItemViewHolder extends RecyclerView.ViewHolder {
        public WhiteItemViewHolder(@NonNull View convertView) {
            super(convertView);
        }
    }

    public class FooterItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView txtTitle;
        EditText editNote;
        ImageButton btnRemove;
        ImageButton btnAdd;
        TextView txtCount;
        LinearLayout llRemove;

        public FooterItemViewHolder(@NonNull View convertView) {
            super(convertView);
            view = convertView.findViewById(R.id.viewContent);
            txtTitle = convertView.findViewById(R.id.txtTitle);
            editNote = convertView.findViewById(R.id.editNote);
            btnRemove = convertView.findViewById(R.id.btnRemove);
            btnAdd = convertView.findViewById(R.id.btnAdd);
            txtCount = convertView.findViewById(R.id.txtCount);
            llRemove = convertView.findViewById(R.id.llRemove);
        }
    }

    public class TitleItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView txtTitle;
        TextView txtSubTitle;
        View viewRequired;

        public TitleItemViewHolder(@NonNull View convertView) {
            super(convertView);
            view = convertView.findViewById(R.id.viewContent);
            txtTitle = convertView.findViewById(R.id.txtTitle);
            txtSubTitle = convertView.findViewById(R.id.txtSubTitle);
            viewRequired = convertView.findViewById(R.id.viewRequired);
        }
    }

    public class HeaderItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView txtName;
        TextView txtDetail;

        public HeaderItemViewHolder(@NonNull View convertView) {
            super(convertView);
            view = convertView.findViewById(R.id.viewContent);
            txtName = convertView.findViewById(R.id.txtName);
            txtDetail = convertView.findViewById(R.id.txtDetail);
        }
    }

    /**
     * Used for both the checkbox layout and the single-choice layout, which share these view ids.
     */
    public class BodyRatioPickUpViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkItem;
        View viewContent;
        TextView txtAmount;
        TextView txtName;
        View viewAgotado;

        public BodyRatioPickUpViewHolder(@NonNull View convertView) {
            super(convertView);
            checkItem = convertView.findViewById(R.id.checkItem);
            viewContent = convertView.findViewById(R.id.viewContent);
            txtAmount = convertView.findViewById(R.id.txtAmount);
            txtName = convertView.findViewById(R.id.txtName);
            viewAgotado = convertView.findViewById(R.id.viewAgotado);
        }
    }

    /**
     * Holds the quantity stepper row used for required groups that allow more than one selection.
     */
    public class BodyNominalPickUpViewHolder extends RecyclerView.ViewHolder {
        ImageButton btnRemove;
        ImageButton btnAdd;
        View viewContent;
        TextView txtCount;
        TextView txtAmount;
        TextView txtName;
        View viewAgotado;

        public BodyNominalPickUpViewHolder(@NonNull View convertView) {
            super(convertView);
            btnRemove = convertView.findViewById(R.id.btnRemove);
            btnAdd = convertView.findViewById(R.id.btnAdd);
            viewContent = convertView.findViewById(R.id.viewContent);
            txtCount = convertView.findViewById(R.id.txtCount);
            txtAmount = convertView.findViewById(R.id.txtAmount);
            txtName = convertView.findViewById(R.id.txtName);
            viewAgotado = convertView.findViewById(R.id.viewAgotado);
        }
    }

    public class BodyPickUpViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkItem;
        View viewContent;
        TextView txtAmount;
        View viewAgotado;

        public BodyPickUpViewHolder(@NonNull View convertView) {
            super(convertView);
            checkItem = convertView.findViewById(R.id.checkItem);
            viewContent = convertView.findViewById(R.id.viewContent);
            txtAmount = convertView.findViewById(R.id.txtAmount);
            viewAgotado = convertView.findViewById(R.id.viewAgotado);
        }
    }

    /**
     * Callbacks to the host: onClickRemove from the footer's remove row, onToBottom when the note
     * field is tapped, onReload after any quantity or option change, and showErrorDialog with the
     * message for stock or selection limits.
     */
    public interface PickUpDetailListener {
        void onClickRemove();

        void onToBottom();

        void onReload();

        void showErrorDialog(String mensaje);
    }
}
