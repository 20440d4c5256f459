package com.lanbetor.quiz_mobile;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int animbtnback=0x7f020000;
        public static final int animlistitem=0x7f020001;
        public static final int bar_superior=0x7f020002;
        public static final int btn_volver=0x7f020003;
        public static final int btn_volver_focus=0x7f020004;
        public static final int icon=0x7f020005;
        public static final int img_bg=0x7f020006;
        public static final int img_lista=0x7f020007;
        public static final int img_lista_focus=0x7f020008;
    }
    public static final class id {
        public static final int btnVolver=0x7f060000;
        public static final int no_items=0x7f060001;
        public static final int product_list=0x7f060002;
        public static final int buy_list_item_tv=0x7f060003;
    }
    public static final class layout {
        public static final int buy=0x7f030000;
        public static final int buy_list_item=0x7f030001;
    }
    public static final class raw {
        public static final int bell=0x7f040000;
        public static final int button=0x7f040001;
        public static final int juego_completado=0x7f040002;
        public static final int music_game=0x7f040003;
        public static final int music_mainmenu=0x7f040004;
        public static final int pick=0x7f040005;
        public static final int popup=0x7f040006;
        public static final int teclado=0x7f040007;
    }
    public static final class string {
        public static final int accept=0x7f050017;
        public static final int add=0x7f05001d;
        public static final int android_test_canceled=0x7f05000c;
        public static final int android_test_item_unavailable=0x7f05000e;
        public static final int android_test_purchased=0x7f05000d;
        public static final int android_test_refunded=0x7f05000f;
        public static final int app_name=0x7f050001;
        public static final int back=0x7f050019;
        public static final int billing_not_supported_message=0x7f050004;
        public static final int billing_not_supported_title=0x7f050003;
        public static final int buy=0x7f050006;
        public static final int cancel=0x7f050018;
        public static final int delete=0x7f050014;
        public static final int edit=0x7f050012;
        public static final int exit=0x7f050020;
        public static final int hello=0x7f050000;
        public static final int items_for_sale=0x7f050008;
        public static final int items_you_own=0x7f050009;
        public static final int login=0x7f050010;
        public static final int logout=0x7f050011;
        public static final int next=0x7f05001a;
        public static final int no=0x7f05001c;
        public static final int no_internet=0x7f050033;
        public static final int no_items=0x7f05000b;
        public static final int ok=0x7f050016;
        public static final int recent_transactions=0x7f05000a;
        public static final int restoring_transactions=0x7f050005;
        public static final int retry=0x7f05001f;
        public static final int save=0x7f050013;
        public static final int search=0x7f050015;
        public static final int select_item=0x7f050007;
        public static final int send=0x7f05001e;
        public static final int txtComentMensaje=0x7f05003d;
        public static final int txtComentTitle=0x7f05003b;
        public static final int txtComentValoracion=0x7f05003c;
        public static final int txtConnErrorMessage=0x7f050027;
        public static final int txtConnErrorTitle=0x7f050026;
        public static final int txtContact=0x7f050040;
        public static final int txtDataErrorMessage=0x7f050029;
        public static final int txtDataErrorTitle=0x7f050028;
        public static final int txtDialogAlertTitle=0x7f050031;
        public static final int txtDialogConfirmationTitle=0x7f050032;
        public static final int txtDialogEmptyFields=0x7f05002f;
        public static final int txtDialogNoAddress=0x7f05002e;
        public static final int txtDialogNoMun=0x7f050030;
        public static final int txtDialogNoResults=0x7f05002d;
        public static final int txtErrorDialogTitle=0x7f050025;
        public static final int txtFacebook=0x7f05003e;
        public static final int txtGpsErrorMessage=0x7f05002a;
        public static final int txtLoadingMessage=0x7f050024;
        public static final int txtLoadingTitle=0x7f050023;
        public static final int txtLoginErrorMessage=0x7f050022;
        public static final int txtLoginErrorTitle=0x7f050021;
        public static final int txtMunicipio=0x7f050038;
        public static final int txtNombreVia=0x7f050039;
        public static final int txtNumero=0x7f05003a;
        public static final int txtProvincia=0x7f050036;
        public static final int txtSavingDataErrorMessage=0x7f05002c;
        public static final int txtSelectMunicipio=0x7f050037;
        public static final int txtSelectProvincia=0x7f050035;
        public static final int txtTwitter=0x7f05003f;
        public static final int txtUbicacionActual=0x7f050034;
        public static final int txtWrongDataMessage=0x7f05002b;
        public static final int welcome=0x7f050002;
        public static final int yes=0x7f05001b;
    }
}
