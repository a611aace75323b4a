/**
 * Static paging and colour-selection state shared by the canvases.
 */
public class AppState {
    public static int totalPages = 5;
    public static int currentPage = 0;

    public static boolean showingPreview = false;
    
    public static int selectedColor = 0;
}
