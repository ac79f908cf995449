package selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model;

public interface ItemClickListener {
    /**
     * Receives an int value plus the clicked item's category id and category name as strings.
     */
    void onItemClick(int imageResourceResourceId, String category_id, String cat_name);
}
