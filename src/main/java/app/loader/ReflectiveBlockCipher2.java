package app.loader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;

public class ReflectiveBlockCipher2 implements BlockCipher
{

  private final Frame frame;
  private final int[] keyWords;

  public ReflectiveBlockCipher2(byte[] key, Frame frame) throws Throwable
  {
    super();

    this.frame = frame;

    // Class and method names are decoded at run time from obfuscated literals.
    int clsSeed = LongTable.next();
    short clsKey = (short) (clsSeed ^ 0x6699);
    short clsStep = (short) (LongTable.next() ^ 0xBDC);
    int[] clsChars = new int[5];
    StringCursor clsCursor = new StringCursor("");
    int clsLen = 0;
    while (clsCursor.hasNext())
    {
      int ch = clsCursor.next();
      CharMapper mapper = CharMapper.of(ch);
      int value = mapper.toValue(ch);
      short[] masks = StringDecoder.MASK;
      short mask = masks[clsLen % masks.length];
      clsChars[clsLen] = mapper.fromValue(value + (mask ^ (clsKey + clsKey + clsLen * clsStep)));
      clsLen++;
    }

    Class<?> cls = Class.forName(new String(clsChars, 0, clsLen));

    Class<?>[] argsCls = { byte[].class };
    Object[] args = { key };

    short nameKey = (short) (RandomSource2.next() ^ 0x08A8F9D4 ^ RandomSource.next());
    int[] nameChars = new int[1];
    StringCursor nameCursor = new StringCursor("");
    int nameLen = 0;
    while (nameCursor.hasNext())
    {
      int ch = nameCursor.next();
      CharMapper mapper = CharMapper.of(ch);
      int value = mapper.toValue(ch);
      nameChars[nameLen] = mapper.fromValue(value + nameKey + nameKey + nameLen);
      nameLen++;
    }

    Method m = cls.getDeclaredMethod(new String(nameChars, 0, nameLen), argsCls);
    m.setAccessible(true);

    try
    {
      this.keyWords = (int[]) m.invoke(this, args);
    }
    catch (InvocationTargetException e)
    {
      throw e.getCause();
    }
  }

  private int[] transform(byte[] key) throws Throwable
  {
    int seed = MersenneRandom.next();
    int mixed = seed ^ 0xBD834841;
    int salt = SeedRandom.next() ^ 0x0A9EEC11;
    short clsKey = (short) (mixed ^ SeedTable.getSeed());
    short clsStep = (short) (salt ^ SeedTable.getSeed());
    int[] clsChars = new int[5];
    StringCursor clsCursor = new StringCursor("");
    int clsLen = 0;
    while (clsCursor.hasNext())
    {
      int ch = clsCursor.next();
      CharMapper mapper = CharMapper.of(ch);
      int value = mapper.toValue(ch);
      clsChars[clsLen] = mapper.fromValue(value - (clsLen * clsStep ^ clsKey));
      clsLen++;
    }

    Class<?> cls = Class.forName(new String(clsChars, 0, clsLen));

    Class<?> argCls[] = {};
    Object[] args = {};

    short nameKey = (short) (SeedProvider.next() ^ 0xFFFFFC86);
    int[] nameChars = new int[2];
    StringCursor nameCursor = new StringCursor("");
    int nameLen = 0;
    while (nameCursor.hasNext())
    {
      int ch = nameCursor.next();
      CharMapper mapper = CharMapper.of(ch);
      int value = mapper.toValue(ch);
      nameChars[nameLen] = mapper.fromValue(nameKey + nameLen + value);
      nameLen++;
    }

    Method m = cls.getMethod(new String(nameChars, 0, nameLen), argCls);
    m.setAccessible(true);

    int[] table;

    try
    {
      table = (int[]) m.invoke(this.frame, args);
    }
    catch (InvocationTargetException e)
    {
      throw e.getCause();
    }

    for (int v1: table)
    {
      if (key.length != v1)
      {
        continue;
      }

      int f=this.frame.wordSize;
      int count = key.length / f;
      int rkl = this.frame.spare + count - 2;
      int[] keyWords = new int[rkl];

      Class<?> clsLfsr = Class.forName(StringDecoder.decodeAlias("", (short) (SeedTable.getSeed() ^ 0x2DA1)));

      Class<?> argsClsLfsr[] = { byte[].class, int.class, int.class };
      Object[] argsLfsr = { key, (count - 1) * f, f };

      int symbolSeed = LongTable.next();
      Method mLfsr = clsLfsr.getDeclaredMethod(
          ElfUtils.decodeSymbol("", (short) (symbolSeed ^ 0x1F2B), (short) (LongTable.next() ^ 0x675F)), argsClsLfsr);
      mLfsr.setAccessible(true);

      try
      {
        keyWords[0] = (Integer) mLfsr.invoke(null, argsLfsr);
      }
      catch (InvocationTargetException e)
      {
        throw e.getCause();
      }

      // Reads the key words in reverse order.
      int[] words = new int[count];

      for (int i=0; i<count-1; i++)
      {
        int offset = (count - i - 2) * f;

        short wordKey = (short) ~(RandomSource2.next() ^ 0x24E1);
        int[] wordChars = new int[5];
        StringCursor wordCursor = new StringCursor("");
        int wordLen = 0;
        while (wordCursor.hasNext())
        {
          int ch = wordCursor.next();
          CharMapper mapper = CharMapper.of(ch);
          int value = mapper.toValue(ch);
          wordChars[wordLen] = mapper.fromValue((wordKey ^ wordLen) + value);
          wordLen++;
        }

        Class<?> clsLfsr1 = Class.forName(new String(wordChars, 0, wordLen));

        Class<?> argsClsLfsr1[] = { byte[].class, int.class, int.class };
        Object[] argsLfsr1 = { key, offset, f };

        int constSeed = RandomSource2.next();
        int constSeed2 = RandomSource2.next();
        Method mLfsr1 = clsLfsr1.getDeclaredMethod(
            CipherHelper.decodeConstant("", (short) ~(constSeed ^ 0x6E93), (short) ~(constSeed2 ^ 0x6487)),
            argsClsLfsr1);
        mLfsr1.setAccessible(true);

        try
        {
          words[i] = (Integer) mLfsr1.invoke(null, argsLfsr1);
        }
        catch (InvocationTargetException e)
        {
          throw e.getCause();
        }
      }

      for (int i=0; i<rkl-1; i++)
      {
        int target = (i + count - 1) % count;
        int kw = words[i % count];

        int m1 = this.frame.mode;
        Object res;

        short clsX1Key = (short) (MersenneRandom.next() ^ 0x75A3);
        short clsX1Step = (short) (MersenneRandom.next() ^ 0x12F2);
        int[] clsX1Chars = new int[5];
        StringCursor clsX1Cursor = new StringCursor("");
        int clsX1Len = 0;
        while (clsX1Cursor.hasNext())
        {
          int ch = clsX1Cursor.next();
          CharMapper mapper = CharMapper.of(ch);
          int value = mapper.toValue(ch);
          clsX1Chars[clsX1Len] = mapper.fromValue(value - (clsX1Key + clsX1Len) - clsX1Step);
          clsX1Len++;
        }

        Class<?> clsX1 = Class.forName(new String(clsX1Chars, 0, clsX1Len));

        Class<?> argsClsX1[] = new Class<?>[2];

        argsClsX1[0] = argsClsX1[1] = int.class;

        Object[] argsX1 = {
          kw,
          m1
        };

        int mX1Seed = MersenneRandom.next();
        short mX1Key = (short) (mX1Seed ^ 0x10A2);
        short mX1Step = (short) (MersenneRandom.next() ^ 0x60D5);
        int[] mX1Chars = new int[1];
        StringCursor mX1Cursor = new StringCursor("");
        int mX1Len = 0;
        while (mX1Cursor.hasNext())
        {
          int ch = mX1Cursor.next();
          CharMapper mapper = CharMapper.of(ch);
          int value = mapper.toValue(ch);
          mX1Chars[mX1Len] = mapper.fromValue(value - (mX1Key + mX1Len) + mX1Step);
          mX1Len++;
        }

        Method mX1 = clsX1.getDeclaredMethod(new String(mX1Chars, 0, mX1Len), argsClsX1);
        mX1.setAccessible(true);

        int kw2;
        try
        {
          kw2 = (Integer) mX1.invoke(this, argsX1);
        }
        catch (InvocationTargetException e)
        {
          throw e.getCause();
        }

        kw2 += keyWords[i];
        words[target] = kw2 ^ i;

        int m2 = this.frame.flags;

        Class<?> clsX2 = Class.forName(CryptoUtils.decodeText("", (short) (RandomSource2.next() ^ 0xFFFF8CD6)));

        Class<?> argsClsX2[] = new Class<?>[2];

        argsClsX2[0] = argsClsX2[1] = int.class;

        Object[] argsX2 = {
          keyWords[i],
          m2
        };

        int mX2Seed = MersenneRandom.next();
        short mX2Key = (short) (mX2Seed ^ 0x1B4E);
        int mX2StepSeed = MersenneRandom.next();
        short mX2Step = (short) (mX2StepSeed ^ 0x79CB);
        int[] mX2Chars = new int[1];
        StringCursor mX2Cursor = new StringCursor("");
        int mX2Len = 0;
        while (mX2Cursor.hasNext())
        {
          int ch = mX2Cursor.next();
          CharMapper mapper = CharMapper.of(ch);
          int value = mapper.toValue(ch);
          short[] masks = StringDecoder.MASK;
          short mask = masks[mX2Len % masks.length];
          mX2Chars[mX2Len] = mapper.fromValue(value - (mask ^ (mX2Len * mX2Step + mX2Key)));
          mX2Len++;
        }

        Method mX2 = clsX2.getDeclaredMethod(new String(mX2Chars, 0, mX2Len), argsClsX2);
        mX2.setAccessible(true);

        try
        {
          res = mX2.invoke(this, argsX2);
        }
        catch (InvocationTargetException e)
        {
          throw e.getCause();
        }

        keyWords[i + 1] = words[target] ^ (Integer) res;
      }

      return keyWords;
    }

    String prefix = CodecUtils.decode("", (short) (SeedGenerator.next() ^ 0x7EBE));
    String sizes = Arrays.toString(table);
    short suffixKey = (short) (SeedProvider.next() ^ 0xFFFF8A28);
    short suffixStep = (short) ~(SeedProvider.next() ^ 0x4617);
    throw new IllegalArgumentException(prefix + sizes + SensorDataUtils.decodeValue("", suffixKey, suffixStep));
  }

  private int rotateLeft(int x, int n)
  {
    return (x >>> (this.frame.wordSize*8-n) | x << n);
  }

  private int rotateRight(int x, int n)
  {
    return (x >>> n | x << (this.frame.wordSize*8-n));
  }

  @Override
  public int getBlockSize()
  {
    return this.frame.blockSize;
  }

  @Override
  public void reset()
  {
    Random rnd = new SecureRandom();

    for (int i=0; i<this.keyWords.length; i++)
    {
      int r = rnd.nextInt();
      this.keyWords[i] = this.keyWords[i] & ~r | ~this.keyWords[i] & r;
    }
  }

  @Override
  public int encryptBlock(byte[] inBuf, int inOff, byte[] outBuf, int outOff) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException
  {
    try
    {
      int f = this.frame.wordSize;

      int clsSeed = SeedTable.getSeed();
      short clsKey = (short) (clsSeed ^ 0x0EDC);
      short clsStep = (short) (SeedTable.getSeed() ^ 0x15F8);
      int[] clsChars = new int[5];
      StringCursor clsCursor = new StringCursor("");
      int clsLen = 0;
      while (clsCursor.hasNext())
      {
        int ch = clsCursor.next();
        CharMapper mapper = CharMapper.of(ch);
        int value = mapper.toValue(ch);
        clsChars[clsLen] = mapper.fromValue(value - (clsKey + clsLen) - clsStep);
        clsLen++;
      }

      Class<?> clsLfsr = Class.forName(new String(clsChars, 0, clsLen));

      Class<?>[] argsClsLfsr = new Class<?>[MersenneRandom.next() ^ 0xBD8325A0];

      argsClsLfsr[0] = byte[].class;
      argsClsLfsr[1] = argsClsLfsr[2] = int.class;

      Object[] argsLfsr = new Object[SeedGenerator.next() ^ 0x5A8F2FAA];
      argsLfsr[0] = inBuf;
      argsLfsr[1] = inOff;
      argsLfsr[2] = f;

      int nameOffsetSeed = SeedGenerator.next() ^ 0xA570D8E5;
      int nameSeed = SeedProvider.next();
      short nameKey = (short) ~(nameSeed ^ 0x0CC4);
      short nameOffset = (short) (nameOffsetSeed ^ SeedProvider.next());
      int[] nameChars = new int[1];
      StringCursor nameCursor = new StringCursor("");
      int nameLen = 0;
      while (nameCursor.hasNext())
      {
        int ch = nameCursor.next();
        CharMapper mapper = CharMapper.of(ch);
        nameChars[nameLen] = mapper.fromValue(mapper.toValue(ch) - (nameKey + nameLen) + nameOffset);
        nameLen++;
      }

      Method mLfsr = clsLfsr.getDeclaredMethod(new String(nameChars, 0, nameLen), argsClsLfsr);
      mLfsr.setAccessible(true);

      int res;

      try
      {
        res = (Integer) mLfsr.invoke(null, argsLfsr);
      }
      catch (InvocationTargetException e)
      {
        throw e.getCause();
      }

      int clsLfsr1Seed = SeedRandom.next();
      Class<?> clsLfsr1 = Class.forName(CryptoUtils.decodeText("", (short) ~(clsLfsr1Seed ^ 0x64A6)));

      Class<?>[] argsClsLfsr1 = new Class<?>[3];

      argsClsLfsr1[0] = byte[].class;
      argsClsLfsr1[1] = argsClsLfsr1[2] = int.class;

      Object[] argsLfsr1 = new Object[] { inBuf, inOff + f, f };

      int fieldSeed = SeedGenerator.next();
      Method mLfsr1 = clsLfsr1.getDeclaredMethod(
          TxReflectionUtil.decodeFieldName("", (short) (fieldSeed ^ 0x36DA), (short) (SeedGenerator.next() ^ 0x2838)),
          argsClsLfsr1);
      mLfsr1.setAccessible(true);

      int w;

      try
      {
        w = (Integer) mLfsr1.invoke(null, argsLfsr1);
      }
      catch (InvocationTargetException e)
      {
        throw e.getCause();
      }

      for (int kw: this.keyWords)
      {
        int kw2 = this.frame.mode;

        Class<?> clsX1 = Class.forName(CodecUtils.decode("", (short) (RandomSource2.next() ^ 0xFFFFC373)));

        Class<?>[] argsClsX1 = new Class<?>[2];

        argsClsX1[0] = argsClsX1[1] = int.class;

        Object[] argsX1 = new Object[] {
          w,
          kw2
        };

        short mX1Key = (short) (SeedRandom.next() ^ 0xFFFFBF65);
        int mX1OffsetSeed = SeedRandom.next();
        short mX1Offset = (short) ~(mX1OffsetSeed ^ 0x401F);
        int[] mX1Chars = new int[1];
        StringCursor mX1Cursor = new StringCursor("");
        int mX1Len = 0;
        while (mX1Cursor.hasNext())
        {
          int ch = mX1Cursor.next();
          CharMapper mapper = CharMapper.of(ch);
          int value = mapper.toValue(ch);
          mX1Chars[mX1Len] = mapper.fromValue(mX1Key + mX1Len + value + mX1Offset);
          mX1Len++;
        }

        Method mX1 = clsX1.getDeclaredMethod(new String(mX1Chars, 0, mX1Len), argsClsX1);
        mX1.setAccessible(true);

        int rotated;

        try
        {
          rotated = (Integer) mX1.invoke(this, argsX1);
        }
        catch (InvocationTargetException e)
        {
          throw e.getCause();
        }

        w = (rotated + res) ^ kw;

        int m = this.frame.flags;

        Class<?> clsX2 = Class.forName(PackageInfoReader.decodeMethodName("", (short) (LongTable.next() ^ 0x2361)));

        Class<?>[] argsClsX2 = new Class<?>[2];

        argsClsX2[0] = argsClsX2[1] = int.class;

        Object[] argsX2 = new Object[] {
          res,
          m
        };

        short mX2Key = (short) (MersenneRandom.next() ^ 0x5115);
        int[] mX2Chars = new int[1];
        StringCursor mX2Cursor = new StringCursor("");
        int mX2Len = 0;
        while (mX2Cursor.hasNext())
        {
          int ch = mX2Cursor.next();
          CharMapper mapper = CharMapper.of(ch);
          int value = mapper.toValue(ch);
          short[] masks = StringDecoder.MASK;
          short mask = masks[mX2Len % masks.length];
          mX2Chars[mX2Len] = mapper.fromValue(((mX2Key + mX2Key + mX2Len) ^ mask) + value);
          mX2Len++;
        }

        Method mX2 = clsX2.getDeclaredMethod(new String(mX2Chars, 0, mX2Len), argsClsX2);
        mX2.setAccessible(true);

        int rotated2;

        try
        {
          rotated2 = (Integer) mX2.invoke(this, argsX2);
        }
        catch (InvocationTargetException e)
        {
          throw e.getCause();
        }

        res = rotated2 ^ w;
      }

      Class<?> clsX3 = Class.forName(StringDecoder.decode("", (short) (SeedTable.getSeed() ^ 0x0E63)));

      Class<?>[] argsClsX3 = new Class<?>[4];

      argsClsX3[0] = int.class;
      argsClsX3[1] = byte[].class;
      argsClsX3[2] = int.class;
      argsClsX3[3] = int.class;

      Object[] argsX3 = {
        res,
        outBuf,
        outOff,
        f
      };

      int mX3Seed = SeedProvider.next();
      short mX3Key = (short) ~(mX3Seed ^ 0x48E0);
      int[] mX3Chars = new int[1];
      StringCursor mX3Cursor = new StringCursor("");
      int mX3Len = 0;
      while (mX3Cursor.hasNext())
      {
        int ch = mX3Cursor.next();
        CharMapper mapper = CharMapper.of(ch);
        int value = mapper.toValue(ch);
        mX3Chars[mX3Len] = mapper.fromValue(value - (mX3Key + mX3Key + mX3Key + mX3Len));
        mX3Len++;
      }

      Method mX3 = clsX3.getDeclaredMethod(new String(mX3Chars, 0, mX3Len), argsClsX3);
      mX3.setAccessible(true);

      try
      {
        mX3.invoke(null, argsX3);
      }
      catch (InvocationTargetException e)
      {
        throw e.getCause();
      }

      outOff += f;

      short clsX4Key = (short) (SeedRandom.next() ^ 0xFFFFFDAD);
      short clsX4Step = (short) (SeedRandom.next() ^ 0xFFFF8C8D);
      int[] clsX4Chars = new int[5];
      StringCursor clsX4Cursor = new StringCursor("");
      int clsX4Len = 0;
      while (clsX4Cursor.hasNext())
      {
        int ch = clsX4Cursor.next();
        CharMapper mapper = CharMapper.of(ch);
        int value = mapper.toValue(ch);
        short[] masks = StringDecoder.MASK;
        short mask = masks[clsX4Len % masks.length];
        clsX4Chars[clsX4Len] = mapper.fromValue((mask ^ (clsX4Key + clsX4Key + clsX4Len * clsX4Step)) + value);
        clsX4Len++;
      }

      Class<?> clsX4 = Class.forName(new String(clsX4Chars, 0, clsX4Len));

      Class<?>[] argsClsX4 = new Class<?>[4];

      argsClsX4[0] = int.class;
      argsClsX4[1] = byte[].class;
      argsClsX4[2] = int.class;
      argsClsX4[3] = int.class;

      Object[] argsX4 = {
        w,
        outBuf,
        outOff,
        f
      };

      int mX4Seed = RandomSource2.next();
      short mX4Key = (short) ~(mX4Seed ^ 0x4E2D);
      int[] mX4Chars = new int[1];
      StringCursor mX4Cursor = new StringCursor("");
      int mX4Len = 0;
      while (mX4Cursor.hasNext())
      {
        int ch = mX4Cursor.next();
        CharMapper mapper = CharMapper.of(ch);
        int value = mapper.toValue(ch);
        mX4Chars[mX4Len] = mapper.fromValue(mX4Key + mX4Key + mX4Len + value);
        mX4Len++;
      }

      Method mX4 = clsX4.getDeclaredMethod(new String(mX4Chars, 0, mX4Len), argsClsX4);
      mX4.setAccessible(true);

      try
      {
        mX4.invoke(null, argsX4);
      }
      catch (InvocationTargetException e)
      {
        throw e.getCause();
      }

      return 2 * f;
    }
    catch (Throwable t)
    {
      throw rethrow(t);
    }
  }

  @Override
  public int decryptBlock(byte[] inBuf, int inOff, byte[] outBuf, int outOff) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException
  {
    try
    {
      int f = this.frame.wordSize;

      int clsSeed = LongTable.next();
      Class<?> clsLfsr = Class.forName(PackageInfoReader.decodeMethodName("", (short) (clsSeed ^ 0x36FA)));

      Class<?>[] argsClsLfsr = new Class<?>[RandomSource.next() ^ 0xA4A61700];

      argsClsLfsr[0] = byte[].class;
      argsClsLfsr[1] = int.class;
      argsClsLfsr[SeedRandom.next() ^ 0x0A9E957C] = int.class;

      Object[] argsLfsr = new Object[SeedGenerator.next() ^ 0x5A8F2FAA];

      argsLfsr[0] = inBuf;
      argsLfsr[1] = inOff;
      argsLfsr[SeedProvider.next() ^ 0x5748D716] = f;

      int tagSeed = LongTable.next() ^ 0x7CC6760A;
      Method mLfsr = clsLfsr.getDeclaredMethod(
          CipherHelper.decodeTag("", (short) (tagSeed ^ SeedGenerator.next())),
          argsClsLfsr);
      mLfsr.setAccessible(true);

      int res;

      try
      {
        res = (Integer) mLfsr.invoke(null, argsLfsr);
      }
      catch (InvocationTargetException e)
      {
        throw e.getCause();
      }

      int clsLfsr1Seed = SeedGenerator.next();
      Class<?> clsLfsr1 = Class.forName(StringDecoder.decode("", (short) (clsLfsr1Seed ^ 0x2DA7)));

      Class<?>[] argsClsLfsr1 = new Class<?>[3];

      argsClsLfsr1[0] = byte[].class;
      argsClsLfsr1[2] = argsClsLfsr1[1] = int.class;

      Object[] argsLfsr1 = {
        inBuf,
        inOff + f,
        f
      };

      Method mLfsr1 = clsLfsr1.getDeclaredMethod(
          StringDecoder.decodeHead("", (short) (SeedTable.getSeed() ^ 0x1B2A)),
          argsClsLfsr1);
      mLfsr1.setAccessible(true);

      int w2;

      try
      {
        w2 = (Integer) mLfsr1.invoke(null, argsLfsr1);
      }
      catch (InvocationTargetException e)
      {
        throw e.getCause();
      }

      for (int i=this.keyWords.length-1; i>=0; i--)
      {
        int kw = res ^ w2;

        int m = this.frame.flags;

        int clsX0Seed = SeedProvider.next();
        short clsX0Key = (short) ~(clsX0Seed ^ 0x13BB);
        short clsX0Step = (short) (SeedProvider.next() ^ 0xFFFF828A);
        int[] clsX0Chars = new int[5];
        StringCursor clsX0Cursor = new StringCursor("");
        int clsX0Len = 0;
        while (clsX0Cursor.hasNext())
        {
          int ch = clsX0Cursor.next();
          CharMapper mapper = CharMapper.of(ch);
          int value = mapper.toValue(ch);
          short[] masks = StringDecoder.MASK;
          short mask = masks[clsX0Len % masks.length];
          clsX0Chars[clsX0Len] = mapper.fromValue((mask ^ (clsX0Key + clsX0Key + clsX0Len * clsX0Step)) + value);
          clsX0Len++;
        }

        Class<?> clsX0 = Class.forName(new String(clsX0Chars, 0, clsX0Len));

        Class<?>[] argsClsX0 = new Class<?>[2];

        argsClsX0[1] = argsClsX0[0] = int.class;

        Object[] argsX0 = new Object[] {kw, m};

        int mX0Seed = SeedProvider.next();
        short mX0Key = (short) ~(mX0Seed ^ 0x64B7);
        int[] mX0Chars = new int[1];
        StringCursor mX0Cursor = new StringCursor("");
        int mX0Len = 0;
        while (mX0Cursor.hasNext())
        {
          int ch = mX0Cursor.next();
          CharMapper mapper = CharMapper.of(ch);
          int value = mapper.toValue(ch);
          mX0Chars[mX0Len] = mapper.fromValue(mX0Key + mX0Key + mX0Len + value);
          mX0Len++;
        }

        Method mX0 = clsX0.getDeclaredMethod(new String(mX0Chars, 0, mX0Len), argsClsX0);
        mX0.setAccessible(true);

        try
        {
          res = (Integer) mX0.invoke(this, argsX0);
        }
        catch (InvocationTargetException e)
        {
          throw e.getCause();
        }

        int w = this.keyWords[i];

        int kw2 = this.frame.mode;

        int clsX1Seed = MersenneRandom.next();
        int clsX1Seed2 = MersenneRandom.next();
        Class<?> clsX1 = Class.forName(NameDecoder.decode("", (short) (clsX1Seed ^ 0x033B), (short) (clsX1Seed2 ^ 0x28CF)));

        Class<?>[] argsClsX1 = new Class<?>[2];

        argsClsX1[1] = argsClsX1[0] = int.class;

        Object[] argsX1 = new Object[] {(w ^ w2) - res, kw2};

        Method mX1 = clsX1.getDeclaredMethod(
            ElfUtils.decodeLabel("", (short) (RandomSource.next() ^ 0x585B)),
            argsClsX1);
        mX1.setAccessible(true);

        try
        {
          w2 = (Integer) mX1.invoke(this, argsX1);
        }
        catch (InvocationTargetException e)
        {
          throw e.getCause();
        }
      }

      int clsX2Seed = SeedProvider.next();
      short clsX2Key = (short) ~(clsX2Seed ^ 0x15A2);
      int[] clsX2Chars = new int[5];
      StringCursor clsX2Cursor = new StringCursor("");
      int clsX2Len = 0;
      while (clsX2Cursor.hasNext())
      {
        int ch = clsX2Cursor.next();
        CharMapper mapper = CharMapper.of(ch);
        int value = mapper.toValue(ch);
        clsX2Chars[clsX2Len] = mapper.fromValue(value - (clsX2Key + clsX2Key + clsX2Len));
        clsX2Len++;
      }

      Class<?> clsX2 = Class.forName(new String(clsX2Chars, 0, clsX2Len));

      Class<?>[] argsClsX2 = new Class<?>[4];

      argsClsX2[0] = argsClsX2[2] = int.class;
      argsClsX2[1] = byte[].class;
      argsClsX2[3] = int.class;

      Object[] argsX2 = {
        res,
        outBuf,
        outOff,
        f
      };

      int mX2Seed = RandomSource.next();
      short mX2Key = (short) (mX2Seed ^ 0x11F4);
      int mX2StepSeed = RandomSource.next();
      short mX2Step = (short) (mX2StepSeed ^ 0x46F3);
      int[] mX2Chars = new int[1];
      StringCursor mX2Cursor = new StringCursor("");
      int mX2Len = 0;
      while (mX2Cursor.hasNext())
      {
        int ch = mX2Cursor.next();
        CharMapper mapper = CharMapper.of(ch);
        mX2Chars[mX2Len] = mapper.fromValue((mX2Len * mX2Step ^ mX2Key) + mapper.toValue(ch));
        mX2Len++;
      }

      Method mX2 = clsX2.getDeclaredMethod(new String(mX2Chars, 0, mX2Len), argsClsX2);
      mX2.setAccessible(true);

      try
      {
        mX2.invoke(null, argsX2);
      }
      catch (InvocationTargetException e)
      {
        throw e.getCause();
      }

      int clsX3Seed = SeedProvider.next();
      Class<?> clsX3 = Class.forName(ReflectiveHelper.decodeClassName("", (short) ~(clsX3Seed ^ 0x38B5)));

      Class<?>[] argsClsX3 = new Class<?>[4];

      argsClsX3[0] = argsClsX3[2] = int.class;
      argsClsX3[1] = byte[].class;
      argsClsX3[3] = int.class;

      Object[] argsX3 = {
        w2,
        outBuf,
        outOff + f,
        f
      };

      int constSeed = RandomSource2.next();
      int constSeed2 = RandomSource2.next();
      Method mX3 = clsX3.getDeclaredMethod(
          CipherHelper.decodeConstant("", (short) ~(constSeed ^ 0x391E), (short) ~(constSeed2 ^ 0x7A26)),
          argsClsX3);
      mX3.setAccessible(true);

      try
      {
        mX3.invoke(null, argsX3);
      }
      catch (InvocationTargetException e)
      {
        throw e.getCause();
      }

      return 2 * f;
    }
    catch (Throwable t)
    {
      throw rethrow(t);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
