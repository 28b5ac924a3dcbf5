/*
 * Fixed table of rate-dialog texts, keyed by the locale codes that RateDialog builds and filled
 * once in the constructor.
 */
package com.quavizo;

import java.util.HashMap;

//rate items text
final class RateTextsByLocale extends HashMap<String, RateDialogTexts> {
    /**
     * Each entry holds four strings; for English these are the title, the message, "Later" and
     * "OK".
     */
    RateTextsByLocale()
    {
        // The "en" entry must stay, because RateDialog falls back to it when no other key matches
        // and would otherwise fail on a null lookup.
        put("en",new RateDialogTexts("Rate Us","If you like this APP, please give us 5 stars in the market, thank you for your support！","Later","OK"));
        // Only Chinese has a language-plus-country key. "zhcn" holds simplified text, while plain
        // "zh" holds traditional text and so serves every other Chinese locale.
        put("zhcn",new RateDialogTexts("给我们评分","如果您喜欢这个应用，请在市场上给我们评5颗星，感谢您对我们的支持！","下次吧","好的"));
        put("zh",new RateDialogTexts("給我們評分","如果您喜歡這個應用，請在市場上給我們評5顆星，感謝您對我們的支持！","下次吧","好的"));
        put("ru",new RateDialogTexts("оцените нас","если вам нравится это приложение, дайте нам 5 звезд на рынке пожалуйста, спасибо за вашу поддержку！","отмена","ок"));
        // The "uk" key reuses the Russian texts, so Ukrainian locales see the Russian dialog.
        put("uk",new RateDialogTexts("оцените нас","если вам нравится это приложение, дайте нам 5 звезд на рынке пожалуйста, спасибо за вашу поддержку！","отмена","ок"));
        put("tr",new RateDialogTexts("Oyla","Bu uygulamayı beğendiyseniz, uygulama sayfasından 5 yıldız veriniz lütfen, desteğiniz için teşekkürler!","Hayır","Şimdi oyla"));
        put("fr",new RateDialogTexts("Évaluer cette application","Évaluez cette application: aimez notre appli? Merci de nous soutenir avec vos vote (5 étoiles svp).","Non, merci","évaluer"));
        put("ja",new RateDialogTexts("評価してください","このアプリがお好きな方々は、五つ星の評価をお付けて下さい。誠にありがとうございます。","評価しない","評価する"));
        put("es",new RateDialogTexts("Evalúanos","Si te gusta esta aplicación, por favor dános 5 estrellas en el mercado, gracias por su aporte!","No, Gracias","Evaluar"));
        put("de",new RateDialogTexts("Stimmen Sie für uns ab","Wenn Ihnen diese App gefällt, geben Sie uns 5 Sterne in unserem Markt. Danke für Ihre Unterstützung!","Später","Jetzt"));
        put("ko",new RateDialogTexts("우리에게 별점","만약 이 응용을 좋아하면 우리에게 5성 평가주세요. 당신의 성원에 감사합니다！","다음에","그래"));
        put("th",new RateDialogTexts("โปรดช่วยประเมินผลให้เราด้วย","ถ้าคุณชอบ แอพพลิเค นี้ โปรดให้ระดับ 5 ดาวในตลาดด้วย ขอบคุณที่ช่วยสนับสนุน","ในภายหลัง","ตกลง"));
        put("pt",new RateDialogTexts("Dê-nos escores","Se você gostar deste aplicativo,  por favor, dê-nos cinco estrelas no mercado, obrigado por seu  colaboração","Na próxima vez","Ok"));
    }
}
