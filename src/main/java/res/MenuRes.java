package res;

/** Menu ids under the names the chat recovery code uses. */
public final class MenuRes {
    public static final int menu_multi_select = R.menu.menu_multi_select;
    public static final int menu_conversation_screenshot = R.menu.menu_conversation_screenshot;
    public static final int menu_chat_selection = R.menu.menu_chat_selection;
    public static final int menu_home = R.menu.menu_home;
}
