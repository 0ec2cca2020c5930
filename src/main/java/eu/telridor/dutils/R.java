package eu.telridor.dutils;

public final class R
{

    public static final class drawable
    {
        public static final int ic_launcher = 0x7f020142;
    }

    public static final class string
    {

        public static final int dutils_app_name = 0x7f08001f;
    }

}
