package com.duowan.makefriends.noble.viewmodel
