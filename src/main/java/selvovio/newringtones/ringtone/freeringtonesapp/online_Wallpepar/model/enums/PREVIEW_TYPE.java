/*
 * Declares four preview-kind constants with no fields or methods.
 */
package selvovio.newringtones.ringtone.freeringtonesapp.online_Wallpepar.model.enums;

public enum PREVIEW_TYPE {

    ICO_V,
    ICO_H,
    PIC_V,
    orsrc
}
