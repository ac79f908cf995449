package selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model;

public interface ItemClickListener {
    /**
     * Receives the tapped position, the preview's url and the whole preview list as JSON.
     */
    void onItemClick(int position, String previewUrl, String jsonPreviews);
}
