/*
 * Decodes and encodes one BER element, and decoding can be spread over several calls as bytes
 * arrive. decodeFrom first reads the tag and length header, then copies the content once all of it
 * is in the buffer, and returns the offset it reached so the caller can resume from there. The
 * fields headerRead, indefinite and complete carry that progress between calls, and once complete
 * is set further calls consume nothing. Subclasses may override decodeContent and onComplete.
 * Encoding passes the stored content and expectedTag to a BerEncoder.
 */
package ObneLia;

class AbstractElement
    {
      /**
       * Tag that encode writes and verifyTag compares against; adoptTag replaces it with the tag
       * last decoded.
       */
      int expectedTag = 0x05;
      byte[] content = new byte[0];
      boolean checkTag = true;
      /**
       * Only read and written through its accessors here; the decode path tracks indefinite length
       * through the indefinite field instead.
       */
      boolean definite = true;
      /**
       * Number of header octets counted in readHeader: two, plus one for each long-form length
       * octet.
       */
      int headerLength = 0;
      int tag = 0;
      int length = 0;
      boolean indefinite = false;
      boolean headerRead = false;
      boolean complete = false;
      
      public void setExpectedTag(int expectedTag)
      {
        this.expectedTag = expectedTag;
      }
      public void setCheckTag(boolean check)
      {
        this.checkTag = check;
      }
      
      public void setDefinite(boolean definite)
      {
        this.definite = definite;
      }
      
      public boolean isDefinite()
      {
        return definite;
      }
      
      public void encode(BerEncoder output)
        throws BerException
      {
        output.writeElement(content,expectedTag);
      }
      /**
       * The buffer is taken as all the data there will be, so an element still incomplete after
       * one pass is an error rather than a request for more.
       */
      public void decode(byte[] buf) 
     	 throws BerException
      {
        decodeFrom(buf, 0); // ignore bytes read
	      if (!complete) 
        {
	        throw new BerException(447, "No more data.");
	      }
      }

      /**
       * Callers must pass back the offset this returned, because a header read on an earlier call
       * is not read again and decodeContent expects the offset to point at the content. When the
       * header or content is not yet fully present, the offset is returned without consuming those
       * bytes. A definite length of zero completes the element at once with empty content, without
       * the tag check or onComplete.
       */
      public int decodeFrom(byte[] buf, int offset) throws BerException 
      {
        if (complete) 
        {
          return offset;
        }
        if (!headerRead) 
        {
          offset = readHeader(buf, offset);
          if (!headerRead) 
          { 
            // more data is needed
            return offset;
          }
          else if(!indefinite && length == 0)
          {
            complete = true;
            return offset;
          }
          if (checkTag) 
          {
            verifyTag();
          }
          
        }
        offset = decodeContent(buf,offset);
        if(complete)
        {
          onComplete();
        }
        return offset;
      }  
      
      /**
       * Copies exactly length bytes only once buf holds all of them; otherwise the offset stays at
       * the content start. For example, length 3 at offset 2 needs buf.length of at least 5, and
       * then returns 5.
       */
      protected int decodeContent(byte[] buf, int offset) 
      {
        if(indefinite)
        {
          throw new BerException(702,
            "Not implemented.");
        }
	      if (!headerRead || (offset + length) > buf.length) 
        { 
	      	// more data needed
	      	return offset;
	      }
	      content = ByteArrayUtil.copy(buf,offset,length);
        offset += length;
        complete = true;
        return skipEndOfContents(buf,offset);
    	}
      
      protected void onComplete() 
      {}
      
      
      /**
       * Reads the tag octet, then the length in short form (high bit clear, 0 to 127) or long form
       * (high bit set, low seven bits give how many length octets follow). For example, bytes 0x04
       * 0x82 0x01 0x00 give tag 4, lenlen 2, length 0x0100 = 256 and headerLength 4. Returns the
       * start offset unchanged when fewer than two bytes, or not all long-form length octets, are
       * present.
       */
      public int readHeader( byte[] buf, int offset) 
      {

        int bufLen = (buf.length - offset);
        if (bufLen < 2) 
        { 
          // more data needed
          return offset;
        }
        
        int oldOffset = offset;
		
        tag = readUnsignedByte(buf, offset++);
        
	      // do not support tag numbers > 30
	      if ((tag & 0x1f) == 0x1f) 
        {
	        throw new BerException(305, "Unsupported version.");
	      }
	      int len = readUnsignedByte(buf, offset++);
        int headerLen = 2;
        
        // A zero tag and a zero length mark the end of contents.
        complete = (tag & ~0x20) == 0 &&
          (len & ~0x20) == 0;
        
        if(complete)
        {
          return offset;
        }

	      if ((len & 0x80) > 0x00) 
        {
			
	        int lenlen = (len & ~0x80);
	        // A length byte of exactly 0x80 means indefinite length: there are no length octets,
	        // and the content ends at two zero octets.
	        indefinite = (lenlen == 0);
	        if (indefinite) 
	        {
	      	  headerRead = true;
	      	  return offset;
	        }
	        // Lengths of more than four octets are not supported.
	        if (lenlen > 4) 
	        {
	      	  throw new BerException(446, "Error decoding.");
	        }
	        this.length = 0;
	        // Not all length octets have arrived, so returning oldOffset gives back the tag and
	        // first length byte too, and the next call rereads the header from its start.
	        if (offset + lenlen > buf.length) 
	        {
	      	  return oldOffset;
	        }
	        for (int i=0; i < lenlen; ++i) 
	        {
	          int b = readUnsignedByte(buf, offset++);
	          this.length = (this.length << 8) | b;
	          ++headerLen;
	        }
        } 
        else 
        {
	        this.length = len;
        }
        headerRead = true;
        headerLength = headerLen;
	      return offset;
      }
      
      protected int readUnsignedByte(byte[] buffer, int index) 
      {
        // Java bytes are signed, so 0xFF reads as -1; the mask yields 0 to 255.
        int byteVal = buffer[index];
        return byteVal & 0xFF;
      }

      /**
       * The tag byte at index, left in place for the part that reads it.
       */
      protected int peekTag(byte[] buffer, int index)
      {
        return readUnsignedByte(buffer, index);
      }
      
      public byte[] getEncodedBytes()
      {
        BerBlock block = encodeToBlock();
        return block.data;
      }
      
      public BerBlock encodeToBlock()
        throws BerException
      {
        BerEncoder enc = new BerEncoder();
        encode(enc);
        return enc.toBlock();
      }
      
      /**
       * Masking out 0x20 ignores the primitive/constructed bit, so a found tag 0x24 matches an
       * expected 0x04.
       */
      protected void verifyTag()
        throws BerException
      {
        if((tag & ~0x20) !=
          (expectedTag & ~0x20))
          throw new BerException(222,
            "ASN type mismatch. Expected: " + expectedTag + " Found: " + tag);
      }
      
      
      public void adoptTag()
      {
        expectedTag = tag;
      }
      
      /**
       * For an indefinite element, requires and steps over the two zero octets that end it. If
       * fewer than two bytes remain, it returns without setting complete so more data can be
       * awaited. A definite element is just marked complete.
       */
      public int skipEndOfContents(byte[] buffer, int offset) 
      {
      	if (indefinite) 
        {
      		// At least two bytes remain: with offset 5, buffer.length must be 7 or more, so that
      		// bytes 5 and 6 exist.
      		if (offset + 1 < buffer.length) 
          {
      			int b1 = readUnsignedByte(buffer, offset);
      			int b2 = readUnsignedByte(buffer, offset+1);
      			if ((b1 != 0) || (b2 != 0)) 
            {
      				throw new BerException(446, "Error decoding.");
      			}
      			offset += 2;
      		} 
          else 
          {
      			return offset;
      		}
      	}
      	complete = true;
      	return offset;
      }

    }
