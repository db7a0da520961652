/*
 * Regex helpers for HTML text: one removes tags and then all whitespace, the other collects the
 * src values of img tags. The tag, whitespace and src patterns are compiled once as static fields;
 * the img tag pattern is compiled on each call.
 */
package com.draneto.mycenter.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtils {
   private static Pattern HTML_TAG_PATTERN = Pattern.compile("<[^>]+>" , Pattern.CASE_INSENSITIVE);
   /**
    * The first alternative matches any whitespace run, even an empty one, so replaceAll removes
    * every space, tab and line break: "a b\nc" becomes "abc".
    */
   private static Pattern WHITESPACE_PATTERN = Pattern.compile("\\s*|\t|\r|\n" , Pattern.CASE_INSENSITIVE);
   /**
    * Group 1 lazily captures the value after "src=", stopping at the first quote, '>' or
    * whitespace; src="a.png" alt gives a.png.
    */
   private static Pattern IMG_SRC_PATTERN = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)");

   public static String stripHtml(String content){
      content = HTML_TAG_PATTERN.matcher(content).replaceAll("");
      content = WHITESPACE_PATTERN.matcher(content).replaceAll("");
      return content;
   }

   public static List<String> extractImageSources(String htmlContent){
      List<String> sources = new ArrayList<String>();
      // Because ".*" is greedy and does not cross line breaks, several img tags on one line form a
      // single match; the inner loop then finds each src in that span.
      String regEx_img = "<img.*src\\s*=\\s*(.*?)[^>]*?>";
      Matcher imgTagMatcher = Pattern.compile(regEx_img , Pattern.CASE_INSENSITIVE).matcher(htmlContent);

      while (imgTagMatcher.find()) {
         String imgTag = imgTagMatcher.group();
         Matcher imgSrcMatcher = IMG_SRC_PATTERN.matcher(imgTag);

         while (imgSrcMatcher.find()) {
            String imgSrc = imgSrcMatcher.group(1);
            sources.add(imgSrc);
         }
      }

      return sources;
   }

}
