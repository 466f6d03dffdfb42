package pe.selriza.app.ui.activity.search;

/**
 * Lists the craving options passed under "filtros", one section per filter. The tapped option goes
 * back under "option_antojo" with RESULT_OK.
 */
public class MSNewSearchRestaurantActivity extends MSNewSearchNearActivity {

    @Override
    protected String resultKey() {
        return "option_antojo";
    }
}
