/*
 * Java-serializable carrier for a push message: a biz key, title, body, URL and a nested parameter
 * object. These are held in one-letter fields and exposed through getters and setters with full
 * names.
 */
package com.belnevia.wisedu.plus.model;

import java.io.Serializable;

public class PushMsgBean implements Serializable {
   /**
    * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
    * class shape stays compatible.
    */
   private static final long serialVersionUID = 1936986486903860943L;
   // short field names are the serialized keys of the push payload
   private String z; //bizKey
   private String t; //标题
   private String b; //内容
   private String u; //链接
   private Param p; //参数

   public String getBizKey() {
      return z;
   }

   public void setBizKey(String bizKey) {
      this.z = bizKey;
   }

   public String getTitle() {
      return t;
   }

   public void setTitle(String title) {
      this.t = title;
   }

   public String getBody() {
      return b;
   }

   public void setBody(String body) {
      this.b = body;
   }

   public String getUrl() {
      return u;
   }

   public void setUrl(String url) {
      this.u = url;
   }

   public Param getParam() {
      return p;
   }

   public void setParam(Param param) {
      this.p = param;
   }

   /**
    * Prints the fields under their short names; z and t appear without quotes while b, u and p are
    * quoted, and p prints through Param.toString or as null.
    */
   @Override
   public String toString() {
      return "PushMsgBean{" +
         "z=" + z +
         ", t=" + t +
         ", b='" + b + '\'' +
         ", u='" + u + '\'' +
         ", p='" + p + '\'' +
         '}';
   }

   /**
    * As a non-static inner class, each Param holds a reference to its enclosing PushMsgBean, so
    * Java serialization of a Param also writes out that outer instance.
    */
   class Param implements Serializable {
      private int id;
      private String name;

      public int getId() {
         return id;
      }

      public String getName() {
         return name;
      }

      public void setId(int id) {
         this.id = id;
      }

      public void setName(String name) {
         this.name = name;
      }

      @Override
      public String toString() {
         return " id=" + id +
            " name=" + name;
      }
   }
}
