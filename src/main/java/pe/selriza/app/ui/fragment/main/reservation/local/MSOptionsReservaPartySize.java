/*
 * Shows a full-screen dialog where the user sets how many adults, children, infants and pets make
 * up a reservation party, then opens the dates dialog with those counts. onCreateDialog inflates
 * the layout, hides the counter rows that the Local argument switches off, and wires each plus and
 * minus icon to a method that changes one of four shared int fields. Each change goes through a
 * display method that rewrites that counter, recomputes total and builds the summary string for
 * the group. The continue button is enabled or disabled from total only when the adult or child
 * count changes. Pressing it forwards the Local, the four strings, total and the service limit in
 * a new Bundle.
 */
package pe.selriza.app.ui.fragment.main.reservation.local;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import pe.selriza.R;
import pe.selriza.client.MesaApp;
import pe.selriza.server.model.EspacioReserva;
import pe.selriza.server.model.Local;

/**
 * Keeps the party counts in instance fields, so they start at zero for each new instance and last
 * as long as that instance; every control gets its own anonymous listener in onCreateDialog.
 */
public class MSOptionsReservaPartySize extends DialogFragment implements DialogInterface.OnShowListener, View.OnClickListener {

    public EspacioReserva espacioReservas;
    private Local mLocal;

    TextView btnContinuarPS, btnbackPartySize;
    LinearLayout closeDialog;
    TextView num_complete;

    AppCompatImageView decrease_adult, increase_adult;
    TextView integer_number_adult;

    AppCompatImageView decrease_children, increase_children;
    TextView integer_number_children;

    AppCompatImageView decrease_infant, increase_infant;
    TextView integer_number_infant;

    AppCompatImageView decrease_pet, increase_pet;
    TextView integer_number_pet;

    /**
     * Counts per group, all starting at zero; none can go below zero, and their sum can never
     * exceed max because an increment is allowed only while the sum is below it.
     */
    int numAdult,numChildren,numInfant,numPet;
    /**
     * Summary texts sent to the dates dialog; each stays empty until its own counter first
     * changes, since only the display methods set them.
     */
    String strAdult = "", strChild = "", strInfant = "", strPet = "";
    /**
     * total adds adults, children and infants but not pets; max caps all four counters together;
     * max_service is only read from the arguments and passed on.
     */
    int total, max, max_service;

    String showOptionAdults = "";
    String showOptionChildren = "";
    String showOptionBabies = "";
    String showOptionPets = "";

    LinearLayout llAdults, llChildren, llBabies, llPets;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The result of the super call is discarded; a plain Dialog built on the activity is
        // returned instead.
        super.onCreateDialog(savedInstanceState);
        Dialog dialog = new Dialog(getActivity());

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.options_reserva_party_size, null);
        // Fixed cap of 8 on the summed counters, independent of max_service.
        max = 8;

        // Bundle.getInt gives 0 when the key is absent; the value sets no limit here and is only
        // forwarded to the dates dialog.
        max_service = getArguments().getInt("pe.selriza.extras.EXTRA_NUM_PERSONA");

        decrease_adult = (AppCompatImageView) view.findViewById(R.id.decrease_adult);
        increase_adult = (AppCompatImageView) view.findViewById(R.id.increase_adult);
        integer_number_adult = (TextView) view.findViewById(R.id.integer_number_adult);

        decrease_children = (AppCompatImageView) view.findViewById(R.id.decrease_children);
        increase_children = (AppCompatImageView) view.findViewById(R.id.increase_children);
        integer_number_children = (TextView) view.findViewById(R.id.integer_number_children);

        decrease_infant = (AppCompatImageView) view.findViewById(R.id.decrease_infant);
        increase_infant = (AppCompatImageView) view.findViewById(R.id.increase_infant);
        integer_number_infant = (TextView) view.findViewById(R.id.integer_number_infant);

        decrease_pet = (AppCompatImageView) view.findViewById(R.id.decrease_pet);
        increase_pet = (AppCompatImageView) view.findViewById(R.id.increase_pet);
        integer_number_pet = (TextView) view.findViewById(R.id.integer_number_pet);

        btnContinuarPS = (TextView) view.findViewById(R.id.btnContinuarPS);
        btnbackPartySize = (TextView) view.findViewById(R.id.btnbackPartySize);

        num_complete = (TextView) view.findViewById(R.id.num_complete);

        llAdults = (LinearLayout) view.findViewById(R.id.llAdults);
        llChildren = (LinearLayout) view.findViewById(R.id.llChildren);
        llBabies = (LinearLayout) view.findViewById(R.id.llBabies);
        llPets = (LinearLayout) view.findViewById(R.id.llPets);

        closeDialog = (LinearLayout) view.findViewById(R.id.closeDialog);

        // Continue starts disabled and grey because all counts are zero; display and
        // displayChildren switch it later.
        btnContinuarPS.setClickable(false);
        btnContinuarPS.setEnabled(false);
        btnContinuarPS.setBackgroundResource(R.drawable.background_border_cardview);
        btnContinuarPS.setTextColor(ContextCompat.getColor(getContext(),R.color.mesa_new_gross_gray_btn));

        // The Local argument must be present: its getters are called at once, so a missing parcel
        // makes local null and throws a NullPointerException.
        final Local local = getArguments().getParcelable("pe.selriza.extras.EXTRA_LOCAL");

        // Each flag drives its row below; a null flag skips the check and leaves the visibility
        // set in the layout file.
        showOptionAdults = local.getShowOptionAdults();
        showOptionChildren = local.getShowOptionChildren();
        showOptionBabies = local.getShowOptionBabies();
        showOptionPets = local.getShowOptionPets();

        // "0" hides the option; any other value shows it
        if (showOptionAdults != null) {
            if (showOptionAdults.compareTo("0") == 0) {
                llAdults.setVisibility(View.GONE);
            } else {
                llAdults.setVisibility(View.VISIBLE);
            }
        }

        if (showOptionChildren != null) {
            if (showOptionChildren.compareTo("0") == 0) {
                llChildren.setVisibility(View.GONE);
            } else {
                llChildren.setVisibility(View.VISIBLE);
            }
        }

        if (showOptionBabies != null) {
            if (showOptionBabies.compareTo("0") == 0) {
                llBabies.setVisibility(View.GONE);
            } else {
                llBabies.setVisibility(View.VISIBLE);
            }
        }

        if (showOptionPets != null) {
            if (showOptionPets.compareTo("0") == 0) {
                llPets.setVisibility(View.GONE);
            } else {
                llPets.setVisibility(View.VISIBLE);
            }
        }

        if(total>0){
            btnContinuarPS.setClickable(false);
        }

        // Each plus or minus icon calls its group's method; the View argument is passed along but
        // never read.
        decrease_adult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decreaseInteger(v);
            }
        });

        increase_adult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseInteger(v);
            }
        });



        decrease_children.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decreaseIntegerChildren(v);
            }
        });

        increase_children.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseIntegerChildren(v);
            }
        });



        decrease_infant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decreaseIntegerInfant(v);
            }
        });

        increase_infant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseIntegerInfant(v);
            }
        });



        decrease_pet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decreaseIntegerPet(v);
            }
        });

        increase_pet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseIntegerPet(v);
            }
        });


        // closeDialog dismisses through the fragment, while the back button below dismisses the
        // Dialog object itself.
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnContinuarPS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Counts are read at click time: with 2 adults and 1 pet and children and infants
                // never touched, contadorAdult is "Adultos: 2", contadorPet is ", Mascotas: 1",
                // the other two are empty and CantidadPartySize is 2. This dialog is not dismissed
                // here.
                MSOptionsReservaDates someDialog = new MSOptionsReservaDates();

                Bundle bundle = new Bundle();

                bundle.putParcelable("pe.selriza.extras.EXTRA_LOCAL", local);

                bundle.putString("contadorAdult",strAdult); // setea texto mostrado en contador adultos
                bundle.putString("contadorChild",strChild); // setea texto mostrado en contador niños
                bundle.putString("contadorInfant",strInfant); // setea texto mostrado en contador bebes
                bundle.putString("contadorPet",strPet); // setea texto mostrado en contador mascotas
                bundle.putInt("CantidadPartySize",total); // setea int total cantidad partysize
                bundle.putInt("pe.selriza.extras.EXTRA_NUM_PERSONA",max_service);
                someDialog.setArguments(bundle);

                // The tag is null and a new instance is built on every click, so each tap shows
                // another dates dialog.
                someDialog.show(getFragmentManager(),null);

            }
        });


        btnbackPartySize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The content view is set after all listeners are attached; the window size and background
        // are applied later in onResume.
        dialog.setContentView(view);

        return dialog;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onShow(DialogInterface dialog) {
    }

    public void increaseInteger(View v) {
        // Adults share the cap of the other counters: the sum of all four must stay below max.
        // With 5 adults, 2 children and 1 infant, adults cannot rise further.
        if(numAdult < max && (numAdult+numChildren+numInfant+numPet) < max){
            numAdult++;
            display(numAdult);
        }
        // The minus icon is orange while the count is at least one and light grey at zero; this
        // runs even when the cap blocked the increment.
        if(this.numAdult >= 1){
            this.decrease_adult.setColorFilter(MesaApp.getInstance().getResources().getColor(R.color.mesa_orange_strong));
        }else{
            this.decrease_adult.setColorFilter(MesaApp.getInstance().getResources().getColor(R.color.mesa_new_Light_gray));
        }
    }

    /**
     * Stops at zero, so a press at zero changes nothing and display is not called.
     */
    public void decreaseInteger(View v) {
        if(numAdult != 0) {
            numAdult--;
            display(numAdult);
        }
        if(this.numAdult >= 1){
            this.decrease_adult.setColorFilter(MesaApp.getInstance().getResources().getColor(R.color.mesa_orange_strong));
        }else{
            this.decrease_adult.setColorFilter(MesaApp.getInstance().getResources().getColor(R.color.mesa_new_Light_gray));
        }
    }

    /**
     * Same shared cap as adults: with 3 adults, 1 infant and 4 pets the sum is 8, so children
     * cannot rise even from 0.
     */
    public void increaseIntegerChildren(View v) {
        if(numChildren < max && (numAdult+numChildren+numInfant+numPet) < max){
            numChildren++;
            displayChildren(numChildren);
        }
        if(this.numChildren >= 1){
            this.decrease_children.setColorFilter(MesaApp.getInstance().getResources().getColor(R.color.mesa_orange_strong));
        }else{
            this.decrease_children.setColorFilter(MesaApp.getInstance().getResources().getColor(R.color.mesa_new_Light_gray));
        }
    }

    public void decreaseIntegerChildren(View v) {
        if(numChildren != 0) {
            numChildren--;
            displayChildren(numChildren);
        }
        if(this.numChildren >= 1){
            this.decrease_children.setColorFilter(MesaApp.getInstance().getResources().getColor(R.color.mesa_orange_strong));
        }else{
            this.decrease_children.setColorFilter(MesaApp.getInstance().getResources().getColor(R.color.mesa_new_Light_gray));
        }
    }

    /**
     * Infants count toward the cap of 8 and toward total, yet displayInfant never touches the
     * continue button.
     */
    public void increaseIntegerInfant(View v) {
        if(numInfant < max && (numAdult+numChildren+numInfant+numPet) < max){
            numInfant++;
            displayInfant(numInfant);
        }
        if(this.numInfant >= 1){
            this.decrease_infant.setColorFilter(MesaApp.getInstance().getResources().getColor(R.color.mesa_orange_strong));
        }else{
            this.decrease_infant.setColorFilter(MesaApp.getInstance().getResources().getColor(R.color.mesa_new_Light_gray));
        }
    }

    public void decreaseIntegerInfant(View v) {
        if(numInfant != 0) {
            numInfant--;
            displayInfant(numInfant);
        }
        if(this.numInfant >= 1){
            this.decrease_infant.setColorFilter(MesaApp.getInstance().getResources().getColor(R.color.mesa_orange_strong));
        }else{
            this.decrease_infant.setColorFilter(MesaApp.getInstance().getResources().getColor(R.color.mesa_new_Light_gray));
        }
    }

    /**
     * Pets use up the shared cap but are left out of total: 6 adults and 2 pets reach the cap
     * while the shown total stays 6.
     */
    public void increaseIntegerPet(View v) {
        if(numPet < max && (numAdult+numChildren+numInfant+numPet) < max){
            numPet++;
            displayPet(numPet);
        }
        if(this.numPet >= 1){
            this.decrease_pet.setColorFilter(MesaApp.getInstance().getResources().getColor(R.color.mesa_orange_strong));
        }else{
            this.decrease_pet.setColorFilter(MesaApp.getInstance().getResources().getColor(R.color.mesa_new_Light_gray));
        }
    }

    public void decreaseIntegerPet(View v) {
        if(numPet != 0) {
            numPet--;
            displayPet(numPet);
        }
        if(this.numPet >= 1){
            this.decrease_pet.setColorFilter(MesaApp.getInstance().getResources().getColor(R.color.mesa_orange_strong));
        }else{
            this.decrease_pet.setColorFilter(MesaApp.getInstance().getResources().getColor(R.color.mesa_new_Light_gray));
        }
    }

    /**
     * Recomputes total from adults, children and infants; a non-zero total gives an enabled,
     * orange continue button, and zero gives a disabled, grey one.
     */
    private void display(int number) {
        integer_number_adult.setText("" + number);
        total = (numAdult+numChildren+numInfant);
        num_complete.setText(String.valueOf(total));
        if(total != 0){
            btnContinuarPS.setBackgroundResource(R.drawable.background_orange_allborders);
            btnContinuarPS.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            btnContinuarPS.setClickable(true);
            btnContinuarPS.setEnabled(true);
        }else{
            btnContinuarPS.setBackgroundResource(R.drawable.background_border_cardview);
            btnContinuarPS.setTextColor(ContextCompat.getColor(getContext(),R.color.mesa_new_gray));
            btnContinuarPS.setClickable(false);
            btnContinuarPS.setEnabled(false);
        }

        // strAdult always reads "Adultos: " followed by the count, so it becomes "Adultos: 0"
        // after returning to zero.
        if(numAdult!= 0){
            strAdult = "Adultos: "+numAdult;
        }else{
            strAdult = "Adultos: "+numAdult;
        }
    }

    /**
     * Sets the continue button the same way display does, so a child change alone can enable it.
     */
    private void displayChildren(int number) {
        integer_number_children.setText("" + number);
        total = (numAdult+numChildren+numInfant);
        num_complete.setText(String.valueOf(total));
        if(total != 0){
            btnContinuarPS.setBackgroundResource(R.drawable.background_orange_allborders);
            btnContinuarPS.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            btnContinuarPS.setClickable(true);
            btnContinuarPS.setEnabled(true);
        }else{
            btnContinuarPS.setBackgroundResource(R.drawable.background_border_cardview);
            btnContinuarPS.setTextColor(ContextCompat.getColor(getContext(),R.color.mesa_new_gray));
            btnContinuarPS.setClickable(false);
            btnContinuarPS.setEnabled(false);
        }
        // A non-zero count gives text starting with a comma, for example ", Niños: 2"; zero gives
        // a single space, not an empty string.
        if(numChildren != 0){
            strChild = ", Niños: "+numChildren;
        }else{
            strChild = " ";
        }
    }

    /**
     * Updates the shown total but leaves the continue button as the last adult or child change set
     * it; for example, 1 infant alone shows a total of 1 while continue stays disabled.
     */
    private void displayInfant(int number) {
        integer_number_infant.setText("" + number);
        total = (numAdult+numChildren+numInfant);
        num_complete.setText(String.valueOf(total));
        if(numInfant != 0){
            strInfant = ", Bebes: "+numInfant;
        }else{
            strInfant = " ";
        }
    }

    /**
     * Pets do not change total, so num_complete is rewritten with the same value; strPet becomes
     * ", Mascotas: n" or a single space at zero.
     */
    private void displayPet(int number) {
        integer_number_pet.setText("" + number);
        total = (numAdult+numChildren+numInfant);
        num_complete.setText(String.valueOf(total));
        if(numPet != 0){
            strPet = ", Mascotas: "+numPet;
        }else{
            strPet = " ";
        }
    }

    /**
     * Runs on every resume and reapplies the window settings: full size, a black backdrop with
     * alpha 100 of 255, and centred gravity. getDialog() is non-null here because onCreateDialog
     * has already run.
     */
    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(100, 0, 0, 0)));

        window.setGravity(Gravity.CENTER);
    }
}
