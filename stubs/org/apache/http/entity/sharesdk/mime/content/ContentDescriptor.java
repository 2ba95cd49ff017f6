// Stand-in for the maker's repackaged copy of Apache httpmime's ContentDescriptor
// (org.apache.http.entity.sharesdk.mime.content): the type of a form body part. ContentBody, its
// only user, calls none of its members.
package org.apache.http.entity.sharesdk.mime.content;

/**
 * Declares no members in this stub, unlike Apache httpmime's ContentDescriptor, which declares
 * getters such as getMimeType, getCharset and getContentLength.
 */
public interface ContentDescriptor {
}
