/*
 * Public fields describing the pet, which NotificationProvider reads to pick the icon and text.
 * The provider checks isEgg before isDragon. It compares temperature against 10, 18, 28 and 35,
 * and the four care values against 42 and 110.
 */
package eu.telridor.dragopet.notifications;

public class NotificationPetStatus {
    public boolean isEgg;
    public boolean isDragon;
    public boolean isSleeping;
    public String dragonName;

    // EGG
    public int temperature;

    // DRAGON
    public int feeding;
    public int discipline;
    public int happiness;
    public int hygiene;

    public boolean statusHatchTime;
    public boolean statusTemperature;
    public boolean statusDisease;
    public boolean statusFeeding;
    public boolean statusDiscipline;
    public boolean statusHunger;
    public boolean statusHygiene;
}
