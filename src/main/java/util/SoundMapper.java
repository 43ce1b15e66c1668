package util;

public class SoundMapper {
    /**
     * Sound numbers 1 to 5 (click, right, wrong, coins, notification) give the indexes 0 to 4;
     * any other number gives -1.
     */
    public static int toIndex(int soundNumber) {
        return soundNumber >= 1 && soundNumber <= 5 ? soundNumber - 1 : -1;
    }
}
