/*
 * Drives the checkout screen for one experience purchase as a RecyclerView. It shows four fixed
 * rows (title, experience detail, identity document, card), then one row per payment line item,
 * then a total row. The card row depends on the country abbreviation. For "CL" it is a PayU entry
 * form whose text watchers write each field straight into the shared MSPayUDataCard. For any other
 * country it is a stored-card row that hands register or change taps to ExperienceCartListener.
 * Holders keep no input state of their own: typed values live in adapter fields, so rebinding
 * restores them. The host reads the results through the getters at the end. setExperienceDetail
 * must run before the detail row binds. Outside "CL", setCardsArrayList must run before the card
 * row binds.
 */
package pe.selriza.app.ui.adapter.main.experience;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pe.selriza.R;
import pe.selriza.app.domain.ClsCodePhone;
import pe.selriza.app.domain.ClsInforestTarjeta;
import pe.selriza.app.domain.MSCountry;
import pe.selriza.app.domain.experience.MSExperienceCart;
import pe.selriza.app.domain.experience.MSExperienceDetail;
import pe.selriza.app.domain.experience.MSExperienceDocument;
import pe.selriza.app.domain.experience.MSExperienceHour;
import pe.selriza.app.domain.payu.MSPayUDataCard;
import pe.selriza.app.domain.pickup.MSItemSimple;
import pe.selriza.app.external.culqi.util.Validation;
import pe.selriza.app.util.FourDigitCardFormatWatcher;
import pe.selriza.client.MesaApp;
import pe.selriza.client.app.widget.SimpleSpinnerView;
import pe.selriza.client.os.util.SessionStore;
import pe.selriza.client.util.Utils;
import pe.selriza.server.model.Usuario;

public class MSExperiencePaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives the register and change taps from the stored-card row, so it must be set before the
     * user can tap that row.
     */
    private ExperienceCartListener experienceCartListener;

    /**
     * The view types below are returned by getItemViewType. Position 3 maps to either
     * TYPE_ITEM_CARD or TYPE_ITEM_CARD_PAYU depending on the country.
     */
    private static final int TYPE_ITEM_TITLE = 1;
    private static final int TYPE_ITEM_DETAIL = 2;
    private static final int TYPE_ITEM_DOCUMENT = 3;
    private static final int TYPE_ITEM_CARD = 4;
    private static final int TYPE_ITEM_CARD_PAYU = 5;
    private static final int TYPE_ITEM_PAYMENT = 6;
    private static final int TYPE_ITEM_TOTAL = 7;

    /**
     * Supplied by setCardsArrayList. cardSeleted is then chosen from it by loadCardDefault and
     * stays null until that runs.
     */
    private ArrayList<ClsInforestTarjeta> cardsArrayList;
    private ClsInforestTarjeta cardSeleted;
    private MSExperienceCart experienceCart;
    private MSExperienceDetail experienceDetail;
    private MSCountry pais;

    /**
     * Starts as the first document type of the cart and is replaced whenever the spinner reports a
     * new index.
     */
    private MSExperienceDocument experienceDocument;
    /**
     * Holds the typed document number, so that rebinding the document row puts the same text back.
     */
    private String document = "";

    /**
     * Built once in the constructor and shown as the detail row's multi-line text: date and hours,
     * guest count, address.
     */
    private String textDate = "";
    /**
     * Only created when the country is "CL", so it stays null for every other country.
     */
    private MSPayUDataCard payUDataCard;

    /**
     * Dialling prefix taken from the user's stored phone or from the picker. phoneCard is the
     * number without that prefix.
     */
    ClsCodePhone codePhoneSeleted;
    ArrayList<ClsCodePhone> codePhones;
    private String phoneCard = "";
    EditText mEditCardNumber;
    EditText mEditOwnerCard;
    EditText mEditExpired;
    EditText mEditAddressOwner;
    EditText mEditPhoneOwner;
    EditText mEditCVVOwner;

    /**
     * Picks the first document type and, for "CL", pre-fills the PayU data from the session user.
     * It then builds textDate. The cart needs at least one document and one hour slot, because
     * index 0 of each is read unconditionally.
     */
    public MSExperiencePaymentAdapter(MSExperienceCart experienceCart, MSCountry pais) {
        this.experienceCart = experienceCart;
        this.pais = pais;
        this.experienceDocument = experienceCart.getDocuments().get(0);

        if (pais.getAbreviacion().compareTo("CL") == 0) {
            Usuario usuario = SessionStore.getInstance(MesaApp.getInstance()).getUsuario();
            codePhones = ClsCodePhone.parseArrayFromJson();

            // The stored phone is split on spaces: "12 3456" gives prefix "12" and number "3456",
            // so the owner phone becomes "123456".
            String[] data = usuario.getCelular().split(" ");

            phoneCard = "";
            document = "";

            payUDataCard = new MSPayUDataCard();
            // Thousands separators are stripped from the price, so "1,250.00" is sent as
            // "1250.00".
            payUDataCard.setPaymentTotal(experienceCart.getPrice().replace(",", ""));
            payUDataCard.setPaymentCurrency(experienceCart.getCurrencyPayU());
            payUDataCard.setUserEmail(usuario.getEmail());
            payUDataCard.setUserFullName(usuario.getNombre() + " " + usuario.getApellido());
            payUDataCard.setPaymentCountry("CL");
            payUDataCard.setLanguage(Utils.getIdioma());
            payUDataCard.setIpAddress(experienceCart.getIpAddress());
            payUDataCard.setDeviceSessionId(Utils.getImei(MesaApp.getInstance()));

            // Card fields start as empty strings until the PayU form's watchers fill them in.
            payUDataCard.setNumberCard("");
            payUDataCard.setOwnerCard("");
            payUDataCard.setExpired("");
            payUDataCard.setOwnerDocument("");
            payUDataCard.setOwnerAddress("");
            payUDataCard.setOwnerPhone("");
            payUDataCard.setPaymentMethod("");


            // A prefix is only preselected when the phone has a space-separated part. Otherwise
            // codePhoneSeleted stays null and the owner phone stays empty.
            if (data.length > 1) {
                codePhoneSeleted = new ClsCodePhone();
                codePhoneSeleted.setCodePhone(data[0]);

                phoneCard = data[1];
                payUDataCard.setOwnerPhone(codePhoneSeleted.getCodePhone() + data[1]);
            }
        }

        // The cart date is expected as yyyy-MM-dd. It is reformatted as weekday, day and month
        // name in the default locale. If parsing fails, textDate stays empty and the hour line is
        // still appended.
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d = parser.parse(experienceCart.getExperienceDate().getDate());
            SimpleDateFormat formatter = new SimpleDateFormat("EEEE dd LLLL");
            textDate = formatter.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Only the first hour slot of the date is shown, as "init - end".
        MSExperienceHour hour = experienceCart.getExperienceDate().getHours().get(0);
        textDate += " " + hour.getHourInit() + " - " + hour.getHourEnd();

        // The plural label is used only for more than one person, so both zero and one use the
        // singular.
        String guest = experienceCart.getPersons().size() > 1 ? MesaApp.getContext().getString(R.string.experience_persons) : MesaApp.getContext().getString(R.string.experience_person);
        textDate += "\n" + experienceCart.getPersons().size() + " " + guest;
        textDate += "\n" + experienceCart.getAddress();
    }

    public void setExperienceCartListener(ExperienceCartListener experienceCartListener) {
        this.experienceCartListener = experienceCartListener;
    }

    /**
     * Replacing the list recomputes the default card. The caller must refresh the adapter for the
     * card row to reflect it.
     */
    public void setCardsArrayList(ArrayList<ClsInforestTarjeta> cardsArrayList) {
        this.cardsArrayList = cardsArrayList;
        loadCardDefault();
    }

    /**
     * Must be set before row 1 is bound, because binding reads the detail's title and image.
     */
    public void setExperienceDetail(MSExperienceDetail experienceDetail) {
        this.experienceDetail = experienceDetail;
    }

    /**
     * Implemented by the host screen to open card registration or card selection.
     */
    public interface ExperienceCartListener {
        public void onRegisterCard();

        public void onChangeCard();
    }

    /**
     * Maps positions 0 to 3 to the fixed rows, then to payment items, then to the total. With two
     * payment items, positions 4 and 5 are payments (4 - 4 = 0 and 5 - 4 = 1 are both under 2),
     * and position 6 is the total.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_ITEM_TITLE;
        } else if (position == 1) {
            return TYPE_ITEM_DETAIL;
        } else if (position == 2) {
            return TYPE_ITEM_DOCUMENT;
        } else if (position == 3) {
            if (pais.getAbreviacion().compareTo("CL") == 0) {
                return TYPE_ITEM_CARD_PAYU;
            } else {
                return TYPE_ITEM_CARD;
            }
        } else if (position - 4 < experienceCart.getExperiencePayment().getItems().size()) {
            return TYPE_ITEM_PAYMENT;
        } else {
            return TYPE_ITEM_TOTAL;
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;

        public TitleViewHolder(View convertView) {
            super(convertView);
            txtTitle = convertView.findViewById(R.id.txtTitle);
        }
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        TextView txtTitle;
        TextView txtDetail;
        ImageView imgProduct;

        public ProductViewHolder(View convertView) {
            super(convertView);
            txtName = convertView.findViewById(R.id.txtName);
            txtTitle = convertView.findViewById(R.id.txtTitle);
            txtDetail = convertView.findViewById(R.id.txtDetail);
            imgProduct = convertView.findViewById(R.id.imgProduct);
        }
    }

    public class CardItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        LinearLayout llRegistrar;
        LinearLayout llCambiar;
        TextView txtCard;
        ImageView imgCard;

        public CardItemViewHolder(View convertView) {
            super(convertView);
            view = convertView.findViewById(R.id.viewContent);
            llRegistrar = convertView.findViewById(R.id.llRegistrar);
            llCambiar = convertView.findViewById(R.id.llCambiar);
            txtCard = convertView.findViewById(R.id.txtCard);
            imgCard = convertView.findViewById(R.id.imgCard);
        }
    }

    /**
     * Both inputs write into adapter fields rather than the holder, so a recycled holder shows the
     * latest values when rebound.
     */
    public class DocumentViewHolder extends RecyclerView.ViewHolder {
        View view;
        EditText editDocument;
        SimpleSpinnerView spinnerDocument;

        public DocumentViewHolder(View convertView) {
            super(convertView);
            view = convertView.findViewById(R.id.viewContent);
            editDocument = convertView.findViewById(R.id.editDocument);
            spinnerDocument = convertView.findViewById(R.id.spinnerDocument);
            spinnerDocument.setDelegate(new SimpleSpinnerView.OnClickItemSpinner() {
                @Override
                public void onItemClick(Integer index) {
                    // The index refers to the cart's document list, which is the same list given
                    // to the spinner at bind time.
                    experienceDocument = experienceCart.getDocuments().get(index);
                }
            });
            editDocument.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Also fires when onBindViewHolder calls setText, which just writes the same
                    // value back.
                    document = editable.toString();
                }
            });
        }
    }

    /**
     * Every field's watcher copies its text into payUDataCard on each change. The holder itself
     * keeps nothing the adapter needs later.
     */
    public class PayUViewHolder extends RecyclerView.ViewHolder {
        View view;
        EditText editCardNumber;
        EditText editOwnerCard;
        EditText editExpired;
        EditText editAddressOwner;
        EditText editPhoneOwner;
        EditText editCVVOwner;
        EditText editDocumentOwner;

        FrameLayout frCodePhone;
        TextView txtCodePhone;

        public PayUViewHolder(View convertView) {
            super(convertView);
            view = convertView.findViewById(R.id.viewContent);
            editCardNumber = convertView.findViewById(R.id.editCardNumber);
            editOwnerCard = convertView.findViewById(R.id.editOwnerCard);
            editExpired = convertView.findViewById(R.id.editExpired);
            editAddressOwner = convertView.findViewById(R.id.editAddressOwner);
            editPhoneOwner = convertView.findViewById(R.id.editPhoneOwner);
            editCVVOwner = convertView.findViewById(R.id.editCVVOwner);
            editDocumentOwner = convertView.findViewById(R.id.editDocumentOwner);

            frCodePhone = convertView.findViewById(R.id.frCodePhone);
            txtCodePhone = convertView.findViewById(R.id.txtCodePhone);

            FourDigitCardFormatWatcher watcher = new FourDigitCardFormatWatcher();
            watcher.setMSTextWatcher(new FourDigitCardFormatWatcher.MSTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // Dashes are removed before storing, so "1234-5678" is stored as "12345678".
                    String numberCard = editable.toString().replace("-", "");
                    payUDataCard.setNumberCard(numberCard);

                    Validation rules = new Validation();
                    // The payment method is recomputed from the digits on every change, so it
                    // follows the number as it is typed or edited.
                    String method = rules.paymentMethod(numberCard);
                    Log.i("loglog", "method = " + method);
                    payUDataCard.setPaymentMethod(method);
                }
            });
            editCardNumber.addTextChangedListener(watcher);
            editOwnerCard.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    payUDataCard.setOwnerCard(editable.toString());
                }
            });
            editExpired.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Texts shorter than three characters go to validateFirst and longer ones to
                // validateSecond. The validators may rewrite the editable, which calls this
                // watcher again, so setExpired ends up storing the reformatted text.
                @Override
                public void afterTextChanged(Editable editable) {
                    Log.i("afterTextChanged", " s = " + editable.toString());
                    if (editable.toString().length() < 3) {
                        validateFirst(editable);
                    } else {
                        validateSecond(editable);
                    }

                    payUDataCard.setExpired(editable.toString());
                }
            });
            editAddressOwner.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    payUDataCard.setOwnerAddress(editable.toString());
                }
            });
            editPhoneOwner.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The owner phone is stored as prefix plus number only when both exist, and is
                    // empty otherwise. openChooseCodePhone applies the same rule when the prefix
                    // changes.
                    phoneCard = editable.toString();

                    if (phoneCard.length() > 0) {
                        if (codePhoneSeleted != null) {
                            payUDataCard.setOwnerPhone(codePhoneSeleted.getCodePhone() + phoneCard);
                        } else {
                            payUDataCard.setOwnerPhone("");
                        }
                    } else {
                        payUDataCard.setOwnerPhone("");
                    }
                }
            });
            editCVVOwner.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    payUDataCard.setOwnerCVV(editable.toString());
                }
            });
            editDocumentOwner.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    payUDataCard.setOwnerDocument(editable.toString());
                }
            });
        }
    }

    /**
     * Shared by the payment rows and the total row, which inflate different layouts with the same
     * view ids.
     */
    public class AmountViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView txtName;
        TextView txtPrice;

        public AmountViewHolder(View convertView) {
            super(convertView);
            view = convertView.findViewById(R.id.viewContent);
            txtName = convertView.findViewById(R.id.txtName);
            txtPrice = convertView.findViewById(R.id.txtPrice);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each type inflates its own layout. Any other value, which in practice is
        // TYPE_ITEM_TOTAL, falls to the final total layout.
        if (viewType == TYPE_ITEM_TITLE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_item_title, parent, false);
            return new TitleViewHolder(v);
        } else if (viewType == TYPE_ITEM_DETAIL) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_item_product, parent, false);
            return new ProductViewHolder(v);
        } else if (viewType == TYPE_ITEM_CARD) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_card, parent, false);
            return new CardItemViewHolder(v);
        } else if (viewType == TYPE_ITEM_DOCUMENT) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_document, parent, false);
            return new DocumentViewHolder(v);
        } else if (viewType == TYPE_ITEM_CARD_PAYU) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_card_payu, parent, false);
            return new PayUViewHolder(v);
        } else if (viewType == TYPE_ITEM_PAYMENT) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_cart_amount, parent, false);
            return new AmountViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_cart_total, parent, false);
            return new AmountViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder.getItemViewType() == TYPE_ITEM_TITLE) {
            ((TitleViewHolder) viewHolder).txtTitle.setText(MesaApp.getInstance().getString(R.string.experience_purchase_detail));
        } else if (viewHolder.getItemViewType() == TYPE_ITEM_DETAIL) {
            ProductViewHolder itemViewHolder = (ProductViewHolder) viewHolder;

            // Reads experienceDetail, so setExperienceDetail must have been called before this row
            // is bound.
            itemViewHolder.txtTitle.setText(experienceDetail.getTitle());
            itemViewHolder.txtName.setText(experienceCart.getLocalName());
            itemViewHolder.txtDetail.setText(textDate);

            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH);
            // The image is center-cropped and requested at high priority through the application
            // context.
            Glide.with(MesaApp.getContext()).load(experienceDetail.getImage()).apply(requestOptions).into(itemViewHolder.imgProduct);
        } else if (viewHolder.getItemViewType() == TYPE_ITEM_CARD) {
            CardItemViewHolder itemViewHolder = (CardItemViewHolder) viewHolder;
            // With cards present, the row shows the selected card's last four digits and a brand
            // icon. cardSeleted is non-null here because loadCardDefault falls back to the first
            // card. Brands other than Visa, Diners and Amex get the Master icon.
            if (cardsArrayList != null && cardsArrayList.size() > 0) {
                itemViewHolder.llRegistrar.setVisibility(View.GONE);
                itemViewHolder.llCambiar.setVisibility(View.VISIBLE);

                itemViewHolder.txtCard.setText("•••• " + cardSeleted.getLastFourDigits());
                if (cardSeleted.getTarjetaMarca().compareTo("Visa") == 0) {
                    itemViewHolder.imgCard.setImageResource(R.drawable.ic_card_visa);
                } else if (cardSeleted.getTarjetaMarca().compareTo("Diners") == 0) {
                    itemViewHolder.imgCard.setImageResource(R.drawable.ic_card_dinner);
                } else if (cardSeleted.getTarjetaMarca().compareTo("Amex") == 0) {
                    itemViewHolder.imgCard.setImageResource(R.drawable.ic_card_american);
                } else {
                    itemViewHolder.imgCard.setImageResource(R.drawable.ic_card_master);
                }
                itemViewHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        experienceCartListener.onChangeCard();
                    }
                });
            } else {
                itemViewHolder.llRegistrar.setVisibility(View.VISIBLE);
                itemViewHolder.llCambiar.setVisibility(View.GONE);
                // With no cards, only the register option is visible and a tap asks the host to
                // register one.
                itemViewHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        experienceCartListener.onRegisterCard();
                    }
                });
            }
        } else if (viewHolder.getItemViewType() == TYPE_ITEM_PAYMENT) {
            AmountViewHolder itemViewHolder = (AmountViewHolder) viewHolder;
            // Payment rows start after the four fixed rows, so position 4 shows item 0.
            MSItemSimple itemSimple = experienceCart.getExperiencePayment().getItems().get(position - 4);

            itemViewHolder.txtName.setText(itemSimple.getTitle());
            itemViewHolder.txtPrice.setText(itemSimple.getValue());

            // Both texts are set to black for payment rows. The total row is left with its
            // layout's own colors.
            itemViewHolder.txtName.setTextColor(ContextCompat.getColor(itemViewHolder.txtName.getContext(),R.color.black));
            itemViewHolder.txtPrice.setTextColor(ContextCompat.getColor(itemViewHolder.txtPrice.getContext(),R.color.black));
        } else if (viewHolder.getItemViewType() == TYPE_ITEM_CARD_PAYU) {
            PayUViewHolder itemViewHolder = (PayUViewHolder) viewHolder;
            // The listener is replaced on every bind, so it always refers to this holder's code
            // label.
            itemViewHolder.frCodePhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCodePhone(itemViewHolder.txtCodePhone, itemViewHolder.txtCodePhone.getContext());
                }
            });

            // Setting the text triggers the phone watcher, which rebuilds the owner phone from the
            // current prefix and number.
            itemViewHolder.editPhoneOwner.setText(phoneCard);

            if (codePhoneSeleted != null) {
                itemViewHolder.txtCodePhone.setText("(+" + codePhoneSeleted.getCodePhone() + ")");
            } else {
                // Placeholder shown until a prefix is known from the user's phone or chosen in the
                // picker.
                itemViewHolder.txtCodePhone.setText("(+xx)");
            }
        } else if (viewHolder.getItemViewType() == TYPE_ITEM_DOCUMENT) {
            DocumentViewHolder itemViewHolder = (DocumentViewHolder) viewHolder;
            itemViewHolder.editDocument.setText(document);

            // The spinner's label shows the currently chosen document type, and its entries are
            // the cart's documents, which match the indices used in its delegate.
            itemViewHolder.spinnerDocument.setText(experienceDocument.getDocumentName());
            itemViewHolder.spinnerDocument.setEntriesArray(experienceCart.getDocuments());
        } else {
            AmountViewHolder itemViewHolder = (AmountViewHolder) viewHolder;
            // The label is a fixed literal, and the amount comes from the cart's payment total.
            itemViewHolder.txtName.setText("Total");
            itemViewHolder.txtPrice.setText(experienceCart.getExperiencePayment().getTotal());
        }
    }

    @Override
    public int getItemCount() {
        // With three payment items this gives 3 + 1 + 4 = 8 rows. Items are at positions 4 to 6
        // and the total is at 7.
        int paymentCount = experienceCart.getExperiencePayment().getItems().size();
        int headers = 4;
        int total = 1;

        return paymentCount + total + headers;
    }

    /**
     * Handles expiry text shorter than three characters. Non-numeric text, including a lone "/",
     * clears the field. A single digit from 2 to 9 becomes a padded month with a slash, so "5"
     * becomes "05/". A "0" or "1" waits for a second digit, and two digits are left as typed.
     */
    private void validateFirst(Editable editable) {
        String s = editable.toString();
        try {
            int value = Integer.parseInt(s);
            if (s.length() == 3) {
                editable.clear();
                editable.append(s.substring(0, 2) + "/" + s.substring(2, 3));
            } else if (s.length() == 2) {

            } else if (s.length() == 1) {
                if (value >= 2) {
                    editable.clear();
                    editable.append("0" + value + "/");
                }
            } else if (s.length() == 0) {

            }
        } catch (NumberFormatException e) {
            Log.i("e", "e = " + e.getLocalizedMessage());
            editable.clear();
        }
    }

    /**
     * Handles expiry text of three or more characters, where index 2 is expected to be the slash.
     */
    private void validateSecond(Editable editable) {
        String s = editable.toString();

        String prefix = s.substring(0, 2);
        String expired = s.substring(3, s.length());

        String patch = s.substring(2, 3);
        // With a slash in place, a non-numeric year part is cut back to the month and slash plus
        // at most its first character. For example, "05/2a" becomes "05/2" and "05/a" becomes
        // "05/".
        if (patch.compareTo("/") == 0) {
            if (s.length() == 3) {

            } else {
                try {
                    int value = Integer.parseInt(expired);
                } catch (NumberFormatException e) {
                    Log.i("e", "e = " + e.getLocalizedMessage());
                    editable.clear();
                    editable.append(prefix + "/");

                    if (expired.length() > 1) {
                        editable.append(expired.subSequence(0, 1));
                    }
                }
            }
        } else {
            // Without a slash, three characters are split into month and year, so "123" becomes
            // "12/3". Longer text is cut to its first two characters, so "1234" becomes "12".
            if (s.length() == 3) {
                editable.clear();
                editable.append(s.substring(0, 2) + "/" + s.substring(2, 3));
            } else {
                editable.clear();
                editable.append(prefix);
            }
        }
    }

    /**
     * Picks the card whose id matches the key saved in the session. If none matches, it takes the
     * first card and saves that id as the new key. An empty list leaves cardSeleted null. The list
     * must be non-null, which setCardsArrayList guarantees by setting it first.
     */
    private void loadCardDefault() {
        cardSeleted = null;

        String keySeleted = SessionStore.getInstance(MesaApp.getContext()).getKeySeleted();
        for (ClsInforestTarjeta card : cardsArrayList) {
            // The null check keeps the first match if more than one card has the same id.
            if (cardSeleted == null && card.getTarjetaId().compareTo(keySeleted) == 0) {
                cardSeleted = card;
            }
        }

        if (cardSeleted == null && cardsArrayList.size() > 0) {
            cardSeleted = cardsArrayList.get(0);
            SessionStore.getInstance(MesaApp.getContext()).setKeySeleted(cardSeleted.getTarjetaId());
        }
    }

    /**
     * Called from the PayU row's prefix area. codePhones is only loaded for "CL", which is also
     * the only country where that row appears.
     */
    public void onCodePhone(TextView textViewCode, Context context) {
        openChooseCodePhone(textViewCode, context);
    }

    private void openChooseCodePhone(TextView textViewCode, Context context) {
        Utils.openChoicePaisCode(context, codePhones, new Utils.SelectedListener() {
            // The index refers to codePhones. The label and the owner phone are updated together,
            // so the stored phone always uses the prefix on screen.
            public void seletedIndex(int index) {
                codePhoneSeleted = codePhones.get(index);
                textViewCode.setText("(+" + codePhoneSeleted.getCodePhone() + ")");

                if (phoneCard.length() > 0) {
                    payUDataCard.setOwnerPhone(codePhoneSeleted.getCodePhone() + phoneCard);
                } else {
                    payUDataCard.setOwnerPhone("");
                }
            }
        });
    }

    /**
     * Returns null for countries other than "CL", because the PayU data is only created in that
     * branch.
     */
    public MSPayUDataCard getPayUDataCard() {
        return payUDataCard;
    }

    /**
     * Null until cards have been set, or when the list is empty.
     */
    public ClsInforestTarjeta getCardSeleted() {
        return cardSeleted;
    }

    /**
     * Returns the raw typed document number, empty until the user types one.
     */
    public String getDocument() {
        return document;
    }

    /**
     * Returns the document type chosen in the spinner, or the cart's first document if none was
     * chosen.
     */
    public MSExperienceDocument getExperienceDocument() {
        return experienceDocument;
    }
}
