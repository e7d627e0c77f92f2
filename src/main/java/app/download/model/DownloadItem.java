/*
 * Serializable record of one list item's position, title, name, URL and path; the constructor
 * leaves thumbnail null.
 */
package app.download.model;

import java.io.Serializable;

public class DownloadItem implements Serializable {
    public int position;
    public String name;
    public String path;
    public String thumbnail;
    public String url ;
    public String title ;

    public DownloadItem(int position, String title, String name, String url, String path){
        this.position  =   position;
        this.title     =    title;
        this.name       =name;
        this.path      =    path;
        this.url       =    url;



    }


}
